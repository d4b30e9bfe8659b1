/*
 * Implements the private-key half of P-256 on top of EccPublicKeyBc, which supplies the curve
 * domain, the 32-byte coordinate length, SHA-256 hashing and r‖s encoding. Each operation builds
 * fresh BouncyCastle parameters from the stored scalar, so nothing else is kept between calls.
 * Signing hashes the data first, and key derivation decodes the peer point through EccPublicKeyBc
 * before ECDH.
 */
package com.assaabloy.seos.access.crypto;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.agreement.kdf.ConcatenationKDFGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.util.BigIntegers;

/**
 * {@link EccPrivateKey} on secp256r1 using BouncyCastle.
 */
public class EccPrivateKeyBc implements EccPrivateKey {

    private final BigInteger d;

    /**
     * @param privateKey the private scalar, big-endian unsigned
     */
    public EccPrivateKeyBc(byte[] privateKey) {
        // Signum 1 reads the bytes as unsigned, so a scalar whose first byte is 0x80 or higher is
        // not taken as negative.
        this.d = new BigInteger(1, privateKey);
    }

    private ECPrivateKeyParameters parameters() {
        return new ECPrivateKeyParameters(d, EccPublicKeyBc.DOMAIN);
    }

    @Override
    public byte[] getBytes() {
        return BigIntegers.asUnsignedByteArray(EccPublicKeyBc.COORDINATE_LENGTH, d);
    }

    /**
     * Uses deterministic nonces (RFC 6979), so equal data gives equal signatures.
     */
    @Override
    public byte[] sign(byte[] data) {
        ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
        signer.init(true, parameters());
        BigInteger[] rs = signer.generateSignature(EccPublicKeyBc.sha256(data));
        return EccPublicKeyBc.signatureBytes(rs[0], rs[1]);
    }

    @Override
    public Map<Byte, SymmetricKey> deriveKeys(byte[] otherPublicPoint, byte[] context, byte... labels) {
        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(parameters());
        // The ECDH result is padded to 32 bytes so that a secret with a leading zero byte still
        // feeds the KDF the same fixed-length input.
        byte[] sharedSecret = BigIntegers.asUnsignedByteArray(EccPublicKeyBc.COORDINATE_LENGTH,
                agreement.calculateAgreement(new EccPublicKeyBc(otherPublicPoint).parameters()));

        // LinkedHashMap keeps label order; a repeated label derives the same key again and simply
        // overwrites its entry.
        Map<Byte, SymmetricKey> keys = new LinkedHashMap<>();
        for (byte label : labels) {
            // Other info is the context followed by the label, so a 4-byte context gives 5 bytes
            // with the label at index 4.
            byte[] otherInfo = new byte[context.length + 1];
            System.arraycopy(context, 0, otherInfo, 0, context.length);
            otherInfo[context.length] = label;

            ConcatenationKDFGenerator kdf = new ConcatenationKDFGenerator(new SHA256Digest());
            kdf.init(new KDFParameters(sharedSecret, otherInfo));
            // Only 16 bytes are taken from the KDF output, the first half of one SHA-256 block.
            byte[] key = new byte[EncryptionAlgorithm.AES_128.keySize()];
            kdf.generateBytes(key, 0, key.length);
            keys.put(label, new SymmetricKeyBc(EncryptionAlgorithm.AES_128, key));
        }
        return keys;
    }
}
