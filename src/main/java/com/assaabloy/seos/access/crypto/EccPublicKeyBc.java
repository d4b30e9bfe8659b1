/*
 * Wraps a P-256 public point for BouncyCastle and holds the curve constants and helpers that
 * EccPrivateKeyBc also uses. The constructor decodes and normalizes the point once, and every
 * accessor reads from that affine point. Signatures travel as fixed 64-byte r‖s arrays:
 * signatureBytes builds them and verify splits them back at 32 bytes.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

/**
 * {@link EccPublicKey} on secp256r1 using BouncyCastle.
 */
public class EccPublicKeyBc implements EccPublicKey {

    static final X9ECParameters P256 = SECNamedCurves.getByName("secp256r1");
    static final ECDomainParameters DOMAIN = new ECDomainParameters(P256.getCurve(), P256.getG(), P256.getN());
    static final int COORDINATE_LENGTH = 32;

    private final ECPoint point;

    /**
     * @param encodedPoint the point, uncompressed (0x04, X, Y) or compressed
     */
    public EccPublicKeyBc(byte[] encodedPoint) {
        // Normalizing yields affine coordinates, which getX and getY read directly.
        this.point = DOMAIN.getCurve().decodePoint(encodedPoint).normalize();
    }

    ECPublicKeyParameters parameters() {
        return new ECPublicKeyParameters(point, DOMAIN);
    }

    @Override
    public byte[] getX() {
        // The coordinate is left-padded to 32 bytes, so an X below 2^248 still gives 32 bytes.
        return BigIntegers.asUnsignedByteArray(COORDINATE_LENGTH, point.getAffineXCoord().toBigInteger());
    }

    @Override
    public byte[] getY() {
        return BigIntegers.asUnsignedByteArray(COORDINATE_LENGTH, point.getAffineYCoord().toBigInteger());
    }

    @Override
    public byte[] uncompressedPoint() {
        // Passing false selects the uncompressed form: 0x04, X, Y, 65 bytes in all.
        return point.getEncoded(false);
    }

    @Override
    public boolean verify(byte[] data, byte[] signature) {
        // A signature that is not exactly 64 bytes is reported as invalid instead of throwing.
        if (signature == null || signature.length != 2 * COORDINATE_LENGTH) {
            return false;
        }
        ECDSASigner signer = new ECDSASigner();
        signer.init(false, parameters());
        // Bytes 0–31 are r and bytes 32–63 are s, both read as unsigned.
        return signer.verifySignature(sha256(data),
                new BigInteger(1, Arrays.copyOfRange(signature, 0, COORDINATE_LENGTH)),
                new BigInteger(1, Arrays.copyOfRange(signature, COORDINATE_LENGTH, 2 * COORDINATE_LENGTH)));
    }

    static byte[] sha256(byte[] data) {
        SHA256Digest digest = new SHA256Digest();
        digest.update(data, 0, data.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }

    static byte[] signatureBytes(BigInteger r, BigInteger s) {
        // Both values are padded to 32 bytes, so verify can split the result at a fixed offset.
        return new FluentOutputStream()
                .write(BigIntegers.asUnsignedByteArray(COORDINATE_LENGTH, r))
                .write(BigIntegers.asUnsignedByteArray(COORDINATE_LENGTH, s))
                .toByteArray();
    }
}
