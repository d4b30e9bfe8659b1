package app.ble.session;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.g_2;
import org.bouncycastle.crypto.h.r;
import org.bouncycastle.crypto.h.s;
import org.bouncycastle.crypto.l;

public class RsaKeyPair extends ApduBase implements RsaKey, CipherEngine2 {
    public Accumulator modulus;
    public Accumulator exponent;
    public boolean isPublic;

    public RsaKeyPair(s source) {
        // Key length is taken from the bit length of the parameter's b() value.
        this(source.a(), (short) source.b().bitLength());
        setParameters(source);
    }

    public RsaKeyPair(boolean isPublic, short length) {
        this.modulus = new Accumulator();
        this.exponent = new Accumulator();
        this.isPublic = isPublic;
        this.length = length;
        // Public keys are type 5 and private keys type 4.
        this.type = isPublic ? (byte) 5 : (byte) 4;
    }

    public static l generateKeyPair(short keyLength, SecureRandom random) {
        // Uses public exponent 0x10001 (65537) and certainty 80.
        return new r(new BigInteger("10001", 16), random, keyLength, 80);
    }

    @Override
    public void writeBlock(byte[] source, short offset, short length) {
        modulus.setBytes(source, offset, length);
    }

    @Override
    public short readShortAt(byte[] destination, short destOffset) {
        return modulus.getBytes(destination, destOffset);
    }

    @Override
    public void reset() {
        modulus.clear();
        exponent.clear();
    }

    @Override
    public void setParameters(g_2 parameters) {
        // b() fills the exponent and c() the modulus; the cast fails for any parameters that are
        // not s.
        this.exponent.setValue(((s) parameters).b());
        this.modulus.setValue(((s) parameters).c());
    }

    @Override
    public short readCheckShort(byte[] destination, short destOffset) {
        return exponent.getBytes(destination, destOffset);
    }

    @Override
    public void writeRange(byte[] source, short offset, short length) {
        exponent.setBytes(source, offset, length);
    }

    @Override
    public l generate(SecureRandom random) {
        // A public key, or one without a modulus, gets the fixed exponent; otherwise the stored
        // modulus value is passed as the exponent.
        if (this.isPublic || !this.modulus.isSet()) {
            return generateKeyPair(this.length, random);
        }
        return new r(this.modulus.getValue(), random, this.length, 80);
    }

    @Override
    public boolean isInitialized() {
        return modulus.isSet() && exponent.isSet();
    }

    @Override
    public g_2 getParameters() {
        // Fails with code 2 unless both modulus and exponent are set.
        if (!isInitialized()) {
            CipherError.fail((short) 2);
        }
        g_2 keyParams = new s(this.isPublic, exponent.getValue(), modulus.getValue());
        return keyParams;
    }
}
