package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;

/**
 * Certificate binding a P-256 public key used for authenticated key exchange (AKE) to the root key
 * that signed it. It is encoded like a card verifiable certificate of ISO/IEC 7816-8:
 * <pre>
 * 7F21 L
 *     7F49 L      public key template
 *         86 41   public point, 0x04 X Y
 *     5F37 40     ECDSA-SHA256 signature (r, s) over the encoded public key template
 * </pre>
 */
public final class AkeCertificate {

    static final SeosTag CERTIFICATE_TAG = new SeosTag(0x7F21);
    static final SeosTag PUBLIC_KEY_TEMPLATE_TAG = new SeosTag(0x7F49);
    static final SeosTag PUBLIC_POINT_TAG = new SeosTag(0x86);
    static final SeosTag SIGNATURE_TAG = new SeosTag(0x5F37);

    private final byte[] publicPoint;
    private final byte[] signature;

    private AkeCertificate(byte[] publicPoint, byte[] signature) {
        this.publicPoint = ArrayUtils.copy(publicPoint);
        this.signature = ArrayUtils.copy(signature);
    }

    /**
     * Issues a certificate for the public key, signed with the root private key.
     */
    public static AkeCertificate create(EccPublicKey publicKey, EccPrivateKey signingKey) {
        byte[] point = publicKey.uncompressedPoint();
        return new AkeCertificate(point, signingKey.sign(publicKeyTemplate(point)));
    }

    /**
     * Reads a certificate without checking its signature.
     */
    public static AkeCertificate parse(byte[] encoded) {
        try {
            SeosObject certificate = new SeosInputStream(encoded).readObject();
            if (certificate == null || !CERTIFICATE_TAG.equals(certificate.seosTag())) {
                throw new SeosException("Expected AKE certificate (7F21)");
            }
            SeosInputStream content = new SeosInputStream(certificate.seosData());
            SeosObject keyTemplate = content.readObject();
            SeosObject signature = content.readObject();
            if (keyTemplate == null || !PUBLIC_KEY_TEMPLATE_TAG.equals(keyTemplate.seosTag())
                    || signature == null || !SIGNATURE_TAG.equals(signature.seosTag())) {
                throw new SeosException("AKE certificate must hold a public key template and a signature");
            }
            SeosObject point = new SeosInputStream(keyTemplate.seosData()).readObject();
            if (point == null || !PUBLIC_POINT_TAG.equals(point.seosTag())) {
                throw new SeosException("AKE certificate public key template must hold a public point");
            }
            return new AkeCertificate(point.seosData(), signature.seosData());
        } catch (IOException e) {
            throw new SeosException("Failed to parse AKE certificate", e);
        }
    }

    /**
     * Reads a certificate and checks that the given root public key signed it.
     *
     * @throws SeosException if the signature does not verify
     */
    public static AkeCertificate parse(byte[] encoded, EccPublicKey rootPublicKey) {
        AkeCertificate certificate = parse(encoded);
        if (!rootPublicKey.verify(publicKeyTemplate(certificate.publicPoint), certificate.signature)) {
            throw new SeosException("AKE certificate signature verification failed");
        }
        return certificate;
    }

    private static byte[] publicKeyTemplate(byte[] point) {
        byte[] pointTlv = new FluentOutputStream().writeTlv(PUBLIC_POINT_TAG.toBytes(), point).toByteArray();
        return new FluentOutputStream().writeTlv(PUBLIC_KEY_TEMPLATE_TAG.toBytes(), pointTlv).toByteArray();
    }

    /**
     * @return the encoded certificate
     */
    public byte[] encoded() {
        byte[] content = new FluentOutputStream()
                .write(publicKeyTemplate(publicPoint))
                .writeTlv(SIGNATURE_TAG.toBytes(), signature)
                .toByteArray();
        return new FluentOutputStream().writeTlv(CERTIFICATE_TAG.toBytes(), content).toByteArray();
    }

    /**
     * @return the certified public point, uncompressed
     */
    public byte[] publicPoint() {
        return ArrayUtils.copy(publicPoint);
    }
}
