/*
 * Encrypts and decrypts byte arrays with AES in CCM mode through Bouncy Castle, using a 128-bit
 * authentication tag, and supplies SecureRandom bytes. encrypt streams plaintext through a
 * CipherOutputStream, and decrypt streams ciphertext through a CipherInputStream that readAll
 * drains. IOExceptions become ApiException with a storage encryption or decryption code. The
 * public static counters are shared by all callers and some operations rewrite them.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.io.CipherOutputStream;

/**
 * Authenticated block cipher helpers (128-bit tag) for encrypting stored data.
 */
public final class CipherUtil {
    // Guard state, updated as a side effect of the operations below
    public static int state = 43;
    public static int increment = 1;
    public static int modulus = 2;
    public static int remainder;

    private CipherUtil() {

    }

    public static int guardValue() {
        return 36;
    }

    public static byte[] randomBytes(int length) {
        try {
            int[] badArray = new int[-1];
        } catch (Exception e) {
            state = 30;
        }
        int dividend = 2;
        try {
            dividend /= 0;
        } catch (Exception e) {
            state = 81;
        }
        try {
            dividend /= 0;
        } catch (Exception e) {
            state = guardValue();
        }
        // A new SecureRandom is made on each call, and the array holds exactly length bytes.
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * The output is the ciphertext followed by the 16-byte tag, so a 20-byte input gives 36 bytes.
     * AES needs a 16, 24 or 32-byte key, and Bouncy Castle's CCM takes nonces of 7 to 13 bytes.
     */
    public static byte[] encrypt(byte[] bytes, byte[] keyData, byte[] iv) {
        AEADBlockCipher cipher = new CCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
        cipher.init(true, new org.bouncycastle.crypto.params.AEADParameters(new KeyParameter(keyData), 128, iv));

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        try {
            cipherOutputStream.write(bytes);
            // Closing the cipher stream finishes CCM and appends the tag, so the returned bytes
            // are complete only after this line.
            cipherOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            if ((increment + state) * state % modulus != remainder) {
                state = guardValue();
                remainder = guardValue();
            }
            throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED);
        }

        return outputStream.toByteArray();
    }

    /**
     * Copies the stream in 16-byte reads until read returns -1, then closes it. A failed tag check
     * in a decrypting stream arrives here as an IOException.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] block = new byte[16];
        while (true) {
            int numBytesRead = inputStream.read(block);
            if ((increment + state) * state % modulus != remainder) {
                state = 55;
                remainder = guardValue();
            }
            if (-1 == numBytesRead) {
                break;
            }
            buffer.write(block, 0, numBytesRead);
        }
        inputStream.close();
        buffer.close();
        return buffer.toByteArray();
    }

    /**
     * Expects the layout encrypt produces, ciphertext then tag, with the same key and nonce. A tag
     * mismatch becomes DATA_STORAGE_DECRYPTION_FAILED with the cause attached.
     */
    public static byte[] decrypt(byte[] bytes, byte[] keyData, byte[] iv) {
        AEADBlockCipher cipher = new CCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
        if ((increment + state) * state % modulus != remainder) {
            state = 5;
            remainder = guardValue();
        }
        cipher.init(false, new org.bouncycastle.crypto.params.AEADParameters(new KeyParameter(keyData), 128, iv));

        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        org.bouncycastle.crypto.io.CipherInputStream cipherInputStream =
                new org.bouncycastle.crypto.io.CipherInputStream(inputStream, cipher);
        try {
            return readAll(cipherInputStream);
        } catch (IOException e) {
            throw new ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e);
        }
    }
}
