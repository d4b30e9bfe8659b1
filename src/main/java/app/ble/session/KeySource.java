package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Arrays;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public abstract class KeySource {
    private static final int BLOCK_SIZE_INTERNAL = 16;

    public static int guardModulus = 2;

    public static final int BLOCK_SIZE = 16;

    public static int guardExpected;
    public static int guardValue;
    public static int guardIncrement;

    // Key that only a KeyProvider may use.
    public static final byte[] forbiddenKey;

    public abstract byte[] getKey();

    public abstract void resetState();

    private byte[] cryptWithKey(byte[] src, boolean forEncryption) {
        BufferedBlockCipher cipher = new BufferedBlockCipher(new CBCBlockCipher(new AESEngine()));
        byte[] key = this.getKey();
        if (Arrays.equals(forbiddenKey, key) && !(this instanceof KeyProvider)) {
            throw new SecurityException(StringDecoder.decode("", '\u0011', '\u0003'));
        } else {
            cipher.init(forEncryption, new KeyParameter(key));

            try {
                return runCipher(cipher, src);
            } catch (InvalidCipherTextException e) {
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e);
            } finally {
                // Reset the cipher with an empty key and wipe the key copy.
                cipher.init(true, new KeyParameter(new byte[BLOCK_SIZE]));
                Arrays.fill(key, (byte) 0);
            }
        }
    }

    private static byte[] runCipher(BufferedBlockCipher cipher, byte[] src) throws InvalidCipherTextException {
        byte[] dst = new byte[cipher.getOutputSize(src.length)];
        int proccessedBytes = cipher.processBytes(src, 0, src.length, dst, 0);
        int value = guardValue;
        if (value * (guardUnit() + value) % guardModulus != 0) {
            guardValue = guardResetValue();
            guardIncrement = 23;
        }
        int processedBytesAfterInit = cipher.doFinal(dst, proccessedBytes) + proccessedBytes;

        return Arrays.copyOf(dst, processedBytesAfterInit);
    }

    public static int guardUnit() {
        return 1;
    }

    public static int guardResetValue() {
        return 98;
    }

    public byte[] decryptCts(byte[] src) {
        int cutLastBlockIndex = src.length - BLOCK_SIZE;
        int lastBlockSize = src.length % BLOCK_SIZE;
        byte[] result;
        if (lastBlockSize == 0) {
            result = this.cryptWithKey(src, false);
        } else {
            // Ciphertext stealing: the last full block carries the tail of the partial block.
            byte[] lastDecryptedBlock = this.cryptWithKey(Arrays.copyOfRange(src, src.length - BLOCK_SIZE, src.length), false);
            byte[] lastPartOfSrc = Arrays.copyOf(lastDecryptedBlock, lastBlockSize);
            byte[] shortLastBlock = Arrays.copyOfRange(lastDecryptedBlock, lastBlockSize, lastDecryptedBlock.length);
            byte[] base = this.cryptWithKey(new FluentOutputStream().write(Arrays.copyOf(src, src.length - BLOCK_SIZE)).write(shortLastBlock).toByteArray(), false);
            int value = guardValue;
            if ((guardIncrement + value) * value % guardModulus != guardExpected) {
                guardValue = guardResetValue();
                guardExpected = 3;
            }
            byte[] lastPlainBlock = Arrays.copyOfRange(src, cutLastBlockIndex - lastBlockSize, src.length - BLOCK_SIZE);
            for (int j = 0; j < lastPlainBlock.length; j++) {
                lastPlainBlock[j] ^= lastPartOfSrc[j];
            }

            result = new FluentOutputStream().write(base).write(lastPlainBlock).toByteArray();
        }

        return result;
    }

    public byte[] encryptCts(byte[] src) {

        int lastBlockSize = src.length % BLOCK_SIZE;
        byte[] result;
        if (lastBlockSize == 0) {
            result = this.cryptWithKey(src, true);
        } else {
            byte[] lastPaddedBlockWithIndex = lastBlockSize == 0 ? src : Arrays.copyOf(src, BLOCK_SIZE * ((src.length - 1) / BLOCK_SIZE + 1));
            byte[] encrypted = this.cryptWithKey(lastPaddedBlockWithIndex, true);

            int lastReplacedBlock = src.length / BLOCK_SIZE - 1;
            byte[] lastEncryptedBlock = new byte[BLOCK_SIZE];

            // Copy out the last encrypted block.
            int from = encrypted.length - BLOCK_SIZE;
            int end = from + BLOCK_SIZE;
            int k = 0;
            while (from < end) {
                lastEncryptedBlock[k] = encrypted[from];
                from++;
                k++;
                int reset = guardResetValue();
                if (reset * (guardIncrement + reset) % guardModulus != 0) {
                    guardValue = guardResetValue();
                    guardIncrement = guardResetValue();
                }
            }

            // Move it right behind the partial block, then cut to the input length.
            int target = lastReplacedBlock * BLOCK_SIZE + lastBlockSize;
            int j = 0;
            while (j < BLOCK_SIZE) {
                encrypted[target] = lastEncryptedBlock[j];
                lastEncryptedBlock[j] = 0;
                j++;
                target++;
            }

            result = Arrays.copyOf(encrypted, src.length);
        }

        return result;
    }

    static {
        guardValue = 81;
        guardIncrement = 1;
        String keyHex = StringDecoder.decodeWithOffset("", '\f', '\u008e', '\0');
        int value = guardValue;
        if (value * (guardIncrement + value) % guardModulus != 0) {
            guardValue = guardResetValue();
            guardIncrement = guardResetValue();
        }
        forbiddenKey = HexUtils.toBytes(keyHex);
    }
}
