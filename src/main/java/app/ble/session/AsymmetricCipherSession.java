package app.ble.session;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.ISO9796d1Encoding;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;

/**
 * RSA cipher bound to a fixed mode byte: 10 PKCS#1, 11 ISO 9796-1, 12 no padding, 15 OAEP. The
 * input is collected by processPacket and encrypted or decrypted as one block by processFinal.
 */
public class AsymmetricCipherSession extends CryptoAlgorithm {

    public byte mode;
    public boolean started;
    public AsymmetricBlockCipher cipher;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public AsymmetricCipherSession(byte mode) {
        this.mode = mode;
    }

    /**
     * Null or not-ready keys fail with code 2, non-RSA keys with code 1, and modes without an RSA
     * scheme with code 3.
     */
    private void initEngine(Key key) {
        if (key == null) {
            CipherError.fail((short) 0x02);
        }

        if (!key.isReady()) {
            CipherError.fail((short) 0x02);
        }

        if (!(key instanceof RsaKeyPair)) {
            CipherError.fail((short) 0x01);
        }

        switch (mode) {
            case 0x0A:
                cipher = new PKCS1Encoding(new RSAEngine());
                break;
            case 0x0B:
                cipher = new ISO9796d1Encoding(new RSAEngine());
                break;
            case 0x0C:
                cipher = new RSAEngine();
                break;
            case 0x0F:
                cipher = new OAEPEncoding(new RSAEngine());
                break;
            default:
                CipherError.fail((short) 0x03);
        }
    }

    /**
     * Only keeps the input for processFinal, so it writes nothing and returns 0.
     */
    @Override
    public short processPacket(byte[] inBuffer, short inOffset, short inLength, byte[] outBuffer, short outOffset) {
        if (!this.started) {
            CipherError.fail((short) 0x04);
        }

        pending.write(inBuffer, inOffset, inLength);
        return 0;
    }

    /**
     * Processes everything collected so far plus this input as one block and writes the result to
     * outBuffer; an engine failure becomes code 5.
     */
    @Override
    public short processFinal(byte[] inBuffer, short inOffset, short inLength, byte[] outBuffer, short outOffset) {
        if (!this.started) {
            CipherError.fail((short) 0x04);
        }

        pending.write(inBuffer, inOffset, inLength);
        byte[] input = pending.toByteArray();
        pending.reset();
        byte[] result = null;
        try {
            result = cipher.processBlock(input, 0, input.length);
        } catch (Exception e) {
            CipherError.fail((short) 0x05);
        }

        ByteArrayOps.moveBytes(result, (short) 0, outBuffer, outOffset, (short) result.length);
        return (short) result.length;
    }

    @Override
    public void start(Key key, byte encryptionMode) {
        this.initEngine(key);
        this.cipher.init(encryptionMode == 2, ((RsaKeyPair) key).getParameters());
        pending.reset();
        this.started = true;
    }

    /**
     * RSA takes no IV, so this form is always rejected with code 1.
     */
    @Override
    public void startDecrypt(Key key, byte encryptionMode, byte[] buffer, short offset, short length) {
        CipherError.fail((short) 0x01);
    }

    @Override
    public byte getMode() {
        return this.mode;
    }
}
