package app.ble.session;

import java.security.SecureRandom;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.math.ec.ECCurve;

/**
 * Base of the elliptic-curve keys. Types 9 and 10 are over a binary field, 11 and 12 over a prime
 * field; a key starts with the standard curve for its field type and size.
 */
public abstract class KeyBase extends ApduBase implements Cryptor {
    public ECDomainParameters domain;

    public KeyBase(byte keyType, short keySize) {
        this.type = keyType;
        this.length = keySize;
        this.domain = defaultDomain(isBinary(keyType), keySize);
    }

    /**
     * Takes type, size and curve from the given key: private keys are type 10 or 12, public keys
     * 9 or 11.
     */
    public KeyBase(ECKeyParameters parameters) {
        boolean binary = parameters.getParameters().getCurve() instanceof ECCurve.F2m;
        if (parameters.isPrivate()) {
            this.type = binary ? (byte) 10 : (byte) 12;
        } else {
            this.type = binary ? (byte) 9 : (byte) 11;
        }
        this.length = (short) parameters.getParameters().getCurve().getFieldSize();
        this.domain = parameters.getParameters();
    }

    /**
     * Key generation parameters on the standard curve for algorithm 4 (binary field) or 5 (prime
     * field) and the given size.
     */
    public static KeyGenerationParameters create(byte algorithm, short keySize, SecureRandom random) {
        return new ECKeyGenerationParameters(defaultDomain(algorithm == CryptoAlgorithm.ALGORITHM_4, keySize), random);
    }

    /**
     * Goes back to the standard curve for the key's type and size.
     */
    @Override
    public void reset() {
        this.domain = defaultDomain(isBinary(this.type), this.length);
    }

    public boolean hasParams() {
        return this.domain != null;
    }

    /**
     * Fails with code 2 while no curve is set.
     */
    public ECDomainParameters buildParams() {
        if (!hasParams()) {
            CipherError.fail((short) 2);
        }
        return this.domain;
    }

    @Override
    public KeyGenerationParameters generate(SecureRandom random) {
        if (!hasParams()) {
            return null;
        }
        return new ECKeyGenerationParameters(this.domain, random);
    }

    private static boolean isBinary(byte keyType) {
        return keyType == 9 || keyType == 10;
    }

    /**
     * The SEC curve of the given size; sizes without one fail with code 1.
     */
    private static ECDomainParameters defaultDomain(boolean binary, short keySize) {
        String name = null;
        if (binary) {
            switch (keySize) {
                case 113:
                    name = "sect113r1";
                    break;
                case 131:
                    name = "sect131r1";
                    break;
                case 163:
                    name = "sect163r1";
                    break;
                case 193:
                    name = "sect193r1";
                    break;
                default:
                    break;
            }
        } else {
            switch (keySize) {
                case 112:
                    name = "secp112r1";
                    break;
                case 128:
                    name = "secp128r1";
                    break;
                case 160:
                    name = "secp160r1";
                    break;
                case 192:
                    name = "secp192r1";
                    break;
                case 256:
                    name = "secp256r1";
                    break;
                default:
                    break;
            }
        }
        if (name == null) {
            CipherError.fail((short) 1);
        }
        X9ECParameters curve = SECNamedCurves.getByName(name);
        return new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH(), curve.getSeed());
    }
}
