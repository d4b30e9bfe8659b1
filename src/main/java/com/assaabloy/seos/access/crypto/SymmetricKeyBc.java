package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;
import java.util.List;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * {@link SymmetricKey} holding its key bytes in memory and using BouncyCastle: CBC mode for
 * encryption, CMAC for MACs and ISO/IEC 7816-4 padding (a 0x80 byte followed by zero bytes up to
 * the block size) when padding is asked for.
 */
public class SymmetricKeyBc implements SymmetricKey {

    private final EncryptionAlgorithm algorithm;
    private final byte[] key;

    public SymmetricKeyBc(EncryptionAlgorithm algorithm, byte[] key) {
        DataValidator.notNull(algorithm, "algorithm");
        DataValidator.length(key, algorithm.keySize(), "key");
        this.algorithm = algorithm;
        this.key = ArrayUtils.copy(key);
    }

    private BlockCipher engine() {
        return new AESEngine();
    }

    private byte[] cbc(boolean forEncryption, byte[] iv, byte[] data) {
        if (data.length % algorithm.blockSize() != 0) {
            throw new SeosException("Data length " + data.length + " is not a multiple of the block size");
        }
        CBCBlockCipher cipher = new CBCBlockCipher(engine());
        cipher.init(forEncryption, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[data.length];
        for (int offset = 0; offset < data.length; offset += algorithm.blockSize()) {
            cipher.processBlock(data, offset, out, offset);
        }
        return out;
    }

    /**
     * NIST SP 800-108 key derivation in counter mode with CMAC under this key as the PRF. Each
     * PRF input is the fixed input data, the one byte counter and the context; the counter starts
     * at the given value and output blocks are joined until a whole key is produced.
     */
    @Override
    public SymmetricKey deriveNIST_800_108(byte[] fixedInputData, int counter, byte[] context) {
        FluentOutputStream derived = new FluentOutputStream();
        int i = counter;
        while (derived.size() < algorithm.keySize()) {
            derived.write(cmac(new FluentOutputStream()
                    .write(fixedInputData)
                    .write((byte) i++)
                    .write(context)
                    .toByteArray()));
        }
        return new SymmetricKeyBc(algorithm, Arrays.copyOf(derived.toByteArray(), algorithm.keySize()));
    }

    /**
     * @return the full CMAC, one block long
     */
    @Override
    public byte[] cmac(byte[] data) {
        CMac mac = new CMac(engine());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    /**
     * The key bytes are joined in list order and encrypted under this key with a zero IV and no
     * padding.
     */
    @Override
    public byte[] protect(List<SymmetricKey> keys) {
        FluentOutputStream keyBytes = new FluentOutputStream();
        for (SymmetricKey symmetricKey : keys) {
            keyBytes.write(symmetricKey.getBytes());
        }
        return encrypt(keyBytes.toByteArray(), new byte[algorithm.blockSize()], false);
    }

    /**
     * @param data    plain data; without padding it must fill whole blocks
     * @param iv      one block
     * @param padding whether to add ISO/IEC 7816-4 padding first
     */
    @Override
    public byte[] encrypt(byte[] data, byte[] iv, boolean padding) {
        byte[] plain = data;
        if (padding) {
            int padded = (data.length / algorithm.blockSize() + 1) * algorithm.blockSize();
            plain = Arrays.copyOf(data, padded);
            new ISO7816d4Padding().addPadding(plain, data.length);
        }
        return cbc(true, iv, plain);
    }

    /**
     * @param data    cipher text, whole blocks
     * @param iv      one block
     * @param padding whether to remove ISO/IEC 7816-4 padding afterwards
     */
    @Override
    public byte[] decrypt(byte[] data, byte[] iv, boolean padding) {
        byte[] plain = cbc(false, iv, data);
        if (padding) {
            try {
                plain = Arrays.copyOf(plain, plain.length - new ISO7816d4Padding().padCount(plain));
            } catch (InvalidCipherTextException e) {
                throw new SeosException("Invalid padding in decrypted data", e);
            }
        }
        return plain;
    }

    @Override
    public byte[] getBytes() {
        return ArrayUtils.copy(key);
    }

    @Override
    public void destroy() {
        Arrays.fill(key, (byte) 0);
    }

    @Override
    public EncryptionAlgorithm algorithm() {
        return algorithm;
    }
}
