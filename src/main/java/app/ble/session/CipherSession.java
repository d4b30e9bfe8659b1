/*
 * Encrypts or decrypts through a Bouncy Castle buffered cipher whose chaining and padding are
 * chosen by the mode byte given at construction. start or startDecrypt must run first: each checks
 * the key, rebuilds the cipher, initialises it and sets started. Until then, processPacket and
 * processFinal raise CipherError 0x04.
 */
package app.ble.session;

import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class CipherSession extends CryptoAlgorithm {

    public byte mode;
    public boolean started;
    public BufferedBlockCipher cipher;

    public CipherSession(byte mode) {
        this.mode = mode;
    }

    /**
     * A null or unready key raises CipherError 0x02, and a key that is not a CipherEngineImpl
     * raises 0x01. Modes 1 to 4 wrap the block cipher from getKeyBytes in CBC, while modes 5 to 8
     * use it bare. Within each group the padding is none, zero bytes, ISO 7816-4 and PKCS7. 0x0D
     * builds the same cipher as mode 1, and 0x0E or any unlisted byte ends in 0x03.
     */
    private void initEngine(Key context) {
        if (context == null) {
            CipherError.fail((short) 0x02);
        }

        if (!context.isReady()) {
            CipherError.fail((short) 0x02);
        }

        if (!(context instanceof CipherEngineImpl)) {
            CipherError.fail((short) 0x01);
        }

        CipherEngineImpl impl = (CipherEngineImpl) context;

        switch (mode) {
            case 0x01:
                cipher = new BufferedBlockCipher(new CBCBlockCipher(impl.getKeyBytes()));
                break;
            case 0x02:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(impl.getKeyBytes()), new ZeroBytePadding());
                break;
            case 0x03:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(impl.getKeyBytes()), new org.bouncycastle.crypto.paddings.ISO7816d4Padding());
                break;
            case 0x04:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(impl.getKeyBytes()), new PKCS7Padding());
                break;
            case 0x05:
                cipher = new BufferedBlockCipher(impl.getKeyBytes());
                break;
            case 0x06:
                cipher = new PaddedBufferedBlockCipher(impl.getKeyBytes(), new ZeroBytePadding());
                break;
            case 0x07:
                cipher = new PaddedBufferedBlockCipher(impl.getKeyBytes(), new org.bouncycastle.crypto.paddings.ISO7816d4Padding());
                break;
            case 0x08:
                cipher = new PaddedBufferedBlockCipher(impl.getKeyBytes(), new PKCS7Padding());
                break;
            case 0x0D:
                cipher = new BufferedBlockCipher(new CBCBlockCipher(impl.getKeyBytes()));
                break;
            case 0x0E:
                cipher = new BufferedBlockCipher(impl.getKeyBytes());
                CipherError.fail((short) 0x03);
                break;
            default:
                CipherError.fail((short) 0x03);
        }
    }

    @Override
    public short processPacket(byte[] inBuffer, short inOffset, short inLength, byte[] outBuffer, short outOffset) {
        if (!this.started) {
            CipherError.fail((short) 0x04);
        }

        return (short) this.cipher.processBytes(inBuffer, inOffset, inLength, outBuffer, outOffset);
    }

    /**
     * Any exception from doFinal, such as leftover bytes in an unpadded mode or bad padding on
     * decryption, becomes CipherError 0x05. Example, mode 4 encrypting 20 bytes: processBytes
     * writes 16, and doFinal pads the remaining 4 into a second block, so 32 is returned.
     */
    @Override
    public short processFinal(byte[] inBuffer, short inOffset, short inLength, byte[] outBuffer, short outOffset) {
        if (!this.started) {
            CipherError.fail((short) 0x04);
        }

        short bytesProcessed = (short) cipher.processBytes(inBuffer, inOffset, inLength, outBuffer, outOffset);

        try {
            bytesProcessed += cipher.doFinal(outBuffer, outOffset + bytesProcessed);
        } catch (Exception e) {
            CipherError.fail((short) 0x05);
        }

        return bytesProcessed;
    }

    /**
     * encryptionMode 2 initialises for encryption, and any other value initialises for decryption.
     * No IV is passed here.
     */
    @Override
    public void start(Key context, byte encryptionMode) {
        this.initEngine(context);
        this.cipher.init(encryptionMode == 2, ((CipherEngineImpl) context).getParameters());
        this.started = true;
    }

    /**
     * Takes the IV from cipherKey. Modes 1 to 4 need exactly 8 bytes, modes 5 to 8 always raise
     * 0x01, and other modes skip the length check. The IV bytes are copied into a new array before
     * init.
     */
    @Override
    public void startDecrypt(Key context, byte encryptionMode, byte[] cipherKey, short cipherKeyOff, short cipherKeyLen) {

        switch (mode) {
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
                if (cipherKeyLen != 8) {
                    CipherError.fail((short) 0x01);
                }
                break;
            case 0x05:
            case 0x06:
            case 0x07:
            case 0x08:
                CipherError.fail((short) 0x01);
                break;
            default:
                break;
        }

        this.initEngine(context);
        byte[] ivBytes = ApduSupport.allocateBytes(cipherKeyLen, (byte) 0x01);
        ByteArrayOps.moveBytes(cipherKey, cipherKeyOff, ivBytes, (short) 0, cipherKeyLen);
        this.cipher.init(encryptionMode == 2, new ParametersWithIV(((CipherEngineImpl) context).getParameters(), ivBytes));
        this.started = true;
    }

    @Override
    public byte getMode() {
        return this.mode;
    }
}
