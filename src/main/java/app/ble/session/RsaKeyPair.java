/*
 * Holds RSA key material in two Accumulator fields, filled from Bouncy Castle RSAKeyParameters or
 * from raw byte ranges, and read back as bytes or as new parameters. Byte writes and reads through
 * writeBlock and readShortAt use the modulus field, while writeRange and readCheckShort use the
 * exponent field. getParameters succeeds only once both fields are set.
 */
package app.ble.session;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;

public class RsaKeyPair extends ApduBase implements KeyComponents, CipherEngine2 {
    public Accumulator modulus;
    public Accumulator exponent;
    public boolean isPublic;

    public RsaKeyPair(RSAKeyParameters source) {
        // Key length is taken from the bit length of the parameter's getModulus() value.
        this(source.isPrivate(), (short) source.getModulus().bitLength());
        setParameters(source);
    }

    /**
     * Type code 5 marks the public form and 4 the private one; length is the key size in bits.
     */
    public RsaKeyPair(boolean isPublic, short length) {
        this.modulus = new Accumulator();
        this.exponent = new Accumulator();
        this.isPublic = isPublic;
        this.length = length;
        this.type = isPublic ? (byte) 5 : (byte) 4;
    }

    /**
     * Uses the public exponent 0x10001, which is 65537, and certainty 80 for the prime tests, with
     * keyLength as the modulus size in bits.
     */
    public static KeyGenerationParameters generateKeyPair(short keyLength, SecureRandom random) {
        return new RSAKeyGenerationParameters(new BigInteger("10001", 16), random, keyLength, 80);
    }

    @Override
    public void writeBlock(byte[] source, short offset, short length) {
        modulus.update(source, offset, length);
    }

    @Override
    public short readShortAt(byte[] destination, short destOffset) {
        return modulus.finish(destination, destOffset);
    }

    @Override
    public void reset() {
        modulus.reset();
        exponent.reset();
    }

    @Override
    public void setParameters(CipherParameters parameters) {
        // getModulus() fills the exponent and getExponent() the modulus; the cast fails for any parameters that are
        // not RSAKeyParameters.
        this.exponent.setValue(((RSAKeyParameters) parameters).getModulus());
        this.modulus.setValue(((RSAKeyParameters) parameters).getExponent());
    }

    @Override
    public short readCheckShort(byte[] destination, short destOffset) {
        return exponent.finish(destination, destOffset);
    }

    @Override
    public void writeRange(byte[] source, short offset, short length) {
        exponent.update(source, offset, length);
    }

    @Override
    public KeyGenerationParameters generate(SecureRandom random) {
        // Public instances, or instances with no value in the modulus field, fall back to 65537;
        // otherwise that field's value is used as the public exponent.
        if (this.isPublic || !this.modulus.isSet()) {
            return generateKeyPair(this.length, random);
        }
        return new RSAKeyGenerationParameters(this.modulus.getValue(), random, this.length, 80);
    }

    @Override
    public boolean isReady() {
        return modulus.isSet() && exponent.isSet();
    }

    @Override
    public CipherParameters getParameters() {
        if (!isReady()) {
            CipherError.fail((short) 2);
        }
        // The argument order mirrors setParameters, so values taken from one RSAKeyParameters come
        // back in their original positions.
        return new RSAKeyParameters(this.isPublic, exponent.getValue(), modulus.getValue());
    }
}
