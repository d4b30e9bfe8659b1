/*
 * Wraps a Bouncy Castle Signer chosen by a numeric algorithm id and drives it through short-based
 * buffer offsets. The constructor picks the signer, and setKey must run next, since every
 * operation checks the initialized flag and the key stored in context. Id -47 sets rawMode, which
 * allows only the message-recovery path: doFinal takes a signature and keeps it in buffer, the
 * three-argument verify checks input against that buffer, and finalizeWithLength signs and reports
 * an adjusted message length. The other ids allow only sign and the six-argument verify. Failures
 * go to CipherError.fail with short codes.
 */
package app.ble.session;

import java.lang.reflect.Field;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import org.bouncycastle.crypto.signers.ISO9796d2Signer;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.SignerWithRecovery;

public class SignerEngine extends SignatureEngine {

    /**
     * Set only by setKey after the engine is initialised; until then every operation that checks
     * it fails with code 4.
     */
    public boolean initialized;
    /**
     * The key given to setKey. Its block size sizes signatures in getSignatureLength and caps the
     * message length in finalizeWithLength.
     */
    public Key context;
    public Signer engine;
    public byte algorithm;
    /**
     * True only for id -47, and it splits the public methods into raw and non-raw sets that reject
     * each other's mode with code 5.
     */
    public boolean rawMode;
    /**
     * Signature copy kept by doFinal for the three-argument verify; it is null until doFinal runs.
     */
    public byte[] buffer;

    public SignerEngine(byte id) {
        algorithm = id;
        rawMode = false;

        // Ids 9 and 12 use ISO9796d2Signer, ids 10, 11 and 13 use RSADigestSigner, and ids 17 and
        // 24 wrap ECDSASigner in DSADigestSigner; the digest differs per id.
        switch (id) {
            case 9:
                engine = new ISO9796d2Signer(new RSAEngine(), new org.bouncycastle.crypto.digests.SHA1Digest());
                break;
            case 10:
                engine = new org.bouncycastle.crypto.signers.RSADigestSigner(new org.bouncycastle.crypto.digests.SHA1Digest());
                break;
            case 11:
                engine = new org.bouncycastle.crypto.signers.RSADigestSigner(new MD5Digest());
                break;
            case 12:
                engine = new ISO9796d2Signer(new RSAEngine(), new RIPEMD160Digest());
                break;
            case 13:
                engine = new org.bouncycastle.crypto.signers.RSADigestSigner(new RIPEMD160Digest());
                break;
            case 17:
                engine = new DSADigestSigner(new org.bouncycastle.crypto.signers.ECDSASigner(), new org.bouncycastle.crypto.digests.SHA1Digest());
                break;
            case 24:
                engine = new DSADigestSigner(new org.bouncycastle.crypto.signers.ECDSASigner(), new SHA256Digest());
                break;
            // Builds the same signer as id 9, and only rawMode differs. That is what makes the
            // SignerWithRecovery casts in doFinal valid.
            case -47:
                engine = new ISO9796d2Signer(new RSAEngine(), new org.bouncycastle.crypto.digests.SHA1Digest());
                rawMode = true;
                break;
            default:
                CipherError.fail((short) 3);
                break;
        }


    }

    @Override
    public byte getAlgorithm() {
        return algorithm;
    }

    @Override
    public short getSignatureLength() {
        if (!initialized) {
            CipherError.fail((short) 4);
        }
        if (!context.isReady()) {
            CipherError.fail((short) 2);
        }

        // For id 24 with a block size of 256, (2 * 256) >> 3 is 64, and adding 8 gives 72. For id
        // 10 with a block size of 2048, the result is 256. Id -47 falls to the default and reports
        // 0.
        switch (algorithm) {
            case 17:
            case 24:
                return (short) (8 + ((2 * context.getBlockSize()) >> 3));

            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return (short) (context.getBlockSize() >> 3 ); // Truncate to nr of bytes
            default:
                return 0;
        }
    }

    @Override
    public void init(Key key, byte theOperation, byte[] recoveryBuffer,
                     short recoveryOffset, short recoveryLength) {
        // Always fails with code 1, so keys can only be bound through setKey.
        CipherError.fail((short) 1);
    }

    @Override
    public void setKey(Key key, byte identifier) {
        if (key == null) {
            CipherError.fail((short) 2);
        }
        if (!key.isReady()) {
            CipherError.fail((short) 2);
        }
        if (!(key instanceof KeyPairSource)) {
            CipherError.fail((short) 1);
        }
        // Identifier 1 selects the signing direction, and any other value selects verifying. The
        // key must expose its params through KeyPairSource.
        engine.init((identifier == 1), ((KeyPairSource) key).getParameters());
        // context and initialized change only after engine.init returns, so a throw from init
        // leaves the previous key and state in place.
        context = key;
        initialized = true;
    }

    @Override
    public void update(byte[] inputBuffer, short inputOffset, short inputLength) {
        if (!initialized) {
            CipherError.fail((short) 4);
        }
        // The short offsets and length widen to int unchanged, so negative shorts reach the engine
        // as negative ints.
        engine.update(inputBuffer, (int) inputOffset,
                (int) inputLength);
    }

    public short processBlock(byte[] inputBuffer, short inputOffset,
                              short inputLength, byte[] outputBuffer, short outputOffset) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void processBlockUnsupported(byte[] inputBuffer, short inputOffset,
                                        short inputLength, byte[] outputBuffer, short outputOffset,
                                        short outputLength) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public short doFinal(byte[] inputBuffer, short inputOffset,
                         short inputLength) {
        if (!rawMode) {
            CipherError.fail((short) 5);
        }
        if (!initialized) {
            CipherError.fail((short) 4);
        }
        // A fresh copy is kept because the three-argument verify reads buffer after this call
        // returns.
        buffer = ApduSupport.allocateBytes(inputLength, (byte) 1);
        ByteArrayOps.moveBytes(inputBuffer, inputOffset, buffer, (short) 0, inputLength);
        int ret = 0;
        // The input is treated as a signature, and the message is recovered from it; the returned
        // count is the recovered message's length. Any exception, including a failed recovery,
        // becomes code 1 and a return of -1.
        try {
            ((SignerWithRecovery) engine).updateWithRecoveredMessage(
                    buffer);
            ret = ((SignerWithRecovery) engine).getRecoveredMessage()
                    .length;
        } catch (Exception e) {
            CipherError.fail((short) 1);
            return -1;
        }
        return (short) ret;
    }

    @Override
    public short sign(byte[] inputBuffer,
                      short inputOffset, short inputLength,
                      byte[] signBuffer, short signOffset) {
        if (rawMode) {
            CipherError.fail((short) 5);
        }

        if (!initialized) {
            CipherError.fail((short) 4);
        }

        // Input adds to anything already fed through update, so the signature covers everything
        // fed since the last reset.
        engine.update(inputBuffer, (int) inputOffset,
                (int) inputLength);
        int ret = 0;
        try {
            byte[] result = engine.generateSignature();
            ByteArrayOps.moveBytes(result, (short) 0, signBuffer, signOffset,
                    (short) result.length);
            ret = result.length;
        } catch (CryptoException ce) {
            CipherError.fail((short) 5);
            return -1;
        } catch (DataLengthException ex) {
            CipherError.fail((short) 1);
            return -1;
        } finally {
            // Resetting in finally clears the fed data whether signing succeeds or fails, so the
            // next call starts empty.
            engine.reset();
        }

        return (short) ret;

    }

    @Override
    public boolean verify(byte[] inputBuffer, short inputOffset,
                          short inputLength, byte[] signature, short sigOffset,
                          short sigLength) {
        if (rawMode) {
            CipherError.fail((short) 5);
        }

        if (!initialized) {
            CipherError.fail((short) 4);
        }
        boolean result = false;
        engine.update(inputBuffer, (int) inputOffset,
                (int) inputLength);

        // verifySignature takes a whole array, so exactly sigLength bytes are copied out of the
        // larger signature buffer.
        byte[] toCompare = new byte[(int) sigLength];
        ByteArrayOps.moveBytes(signature, sigOffset, toCompare, (short) 0, sigLength);
        result = engine.verifySignature(toCompare);
        engine.reset();
        return result;

    }

    public boolean verify(byte[] inputBuffer, short inputOffset,
                          short inputLength) {
        if (!rawMode) {
            CipherError.fail((short) 5);
        }

        if (buffer == null) {
            CipherError.fail((short) 5);
        }

        if (!initialized) {
            CipherError.fail((short) 4);
        }
        boolean result = false;
        engine.update(inputBuffer, (int) inputOffset,
                (int) inputLength);
        // Uses the signature kept by doFinal; calling this before doFinal fails with code 5 at the
        // null check.
        result = engine.verifySignature(buffer);
        engine.reset();
        return result;
    }


    public short finalizeWithLength(byte[] inputBuffer, short inputOffset,
                                    short inputLength, byte[] outputBuffer, short outputOffset,
                                    short[] lengths, short length) {

        if (!rawMode) {
            CipherError.fail((short) 5);
        }

        if (!initialized) {
            CipherError.fail((short) 4);
        }

        engine.update(inputBuffer, (int) inputOffset,
                (int) inputLength);
        int result;
        try {
            byte[] r = engine.generateSignature();
            ByteArrayOps.moveBytes(r, (short) 0, outputBuffer, outputOffset, (short) r.length);
            result = r.length;
            // The block size is compared below with a count built by multiplying bytes by 8.
            short rsaCipherLimit = context.getBlockSize();

            // the signer keeps the message length in a private field
            Field f = engine.getClass().getDeclaredField(
                    "messageLength");
            f.setAccessible(true);
            int messageLen = f.getInt(
                    engine);
            // With messageLen 120 and a block size of 1024, sum is 140 * 8 + 20 = 1140 and the
            // excess is 116, so (116 + 7) / 8 = 15 bytes are removed, giving 105. With messageLen
            // 100, sum is 980, which fits, and the length stays 100.
            int sum = (messageLen + 20) * 8 + 16 + 4;
            if (sum - rsaCipherLimit > 0) {
                sum = sum - rsaCipherLimit;
                messageLen -= ((sum + 7) / 8);
            }

            // The adjusted length goes into the caller's array at index length, while the return
            // value is the signature size.
            lengths[length] = (short) messageLen;
            return (short) result;

        } catch (CryptoException ce) {
            CipherError.fail((short) 5);
            return -1;
        } catch (DataLengthException ex) {
            CipherError.fail((short) 1);
            return -1;
        } catch (Exception ex) {
            CipherError.fail((short) 5);
            return -1;
        } finally {
            engine.reset();
        }
    }
}
