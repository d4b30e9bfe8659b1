/*
 * Holds an AKE authentication keyset in one of two forms: a private key with an AKE certificate
 * and a root public key, or a private key with two tags that point at an X.509 certificate and a
 * root public key. The constructor used decides the form, and the other form's fields stay null.
 * Both isX509 and seosData branch on which fields are null. seosData writes the key flags followed
 * by one A0 structure of three tag-length-value entries, and Parser reads that layout back,
 * picking the form from the second entry's tag.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EccPrivateKey;
import com.assaabloy.seos.access.crypto.EccPrivateKeyBc;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.crypto.EccPublicKeyBc;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.Arrays;

public class AkeKeysetObject extends KeysetObject<AuthenticationKeysetFlags> {

    /**
     * Single-byte tags of the nested structure: A0 wraps the entries, 80 always comes first, then
     * A1 and 82 in the AKE form or 91 and 92 in the X.509 form.
     */
    public static final byte[] PUBLIC_KEY_TAG;
    public static final byte[] CERTIFICATE_TAG;
    public static final byte[] X509_PUBLIC_KEY_TAG;
    public static final byte[] X509_CERTIFICATE_TAG;
    public static final byte[] PRIVATE_KEY_TAG;
    public static final byte[] AKE_STRUCTURE_TAG;

    static {
        PUBLIC_KEY_TAG = HexUtils.toBytes("82");
        CERTIFICATE_TAG = HexUtils.toBytes("A1");
        X509_PUBLIC_KEY_TAG = HexUtils.toBytes("92");
        X509_CERTIFICATE_TAG = HexUtils.toBytes("91");
        PRIVATE_KEY_TAG = HexUtils.toBytes("80");
        AKE_STRUCTURE_TAG = HexUtils.toBytes("A0");
    }

    private final EccPrivateKey privateKey;
    /**
     * Set only by the AKE constructor and null in the X.509 form, which is how seosData tells the
     * two forms apart.
     */
    private AkeCertificate certificate;
    private EccPublicKey ifdRootKey;

    // For x509
    private SeosTag x509CertificateTag;
    private SeosTag rootPublicKeyTag;

    /**
     * AKE form: all three key parts are required, and the X.509 tags stay null.
     */
    public AkeKeysetObject(KeyNumber keyNumber, AuthenticationKeysetFlags flags, EccPrivateKey privateKey, AkeCertificate certificate, EccPublicKey ifdRootKey) {
        super(keyNumber,flags);
        DataValidator.notNull(privateKey, "privateKeyFlags");
        DataValidator.notNull(certificate, "certificate");
        DataValidator.notNull(ifdRootKey, "ifdRootKey");

        this.privateKey = privateKey;
        this.certificate = certificate;
        this.ifdRootKey = ifdRootKey;
    }

    /**
     * X.509 form: certificate and ifdRootKey stay null, so certificate() and ifdRootKey() return
     * null for such an object.
     */
    public AkeKeysetObject(KeyNumber keyNumber, AuthenticationKeysetFlags flags, EccPrivateKey privateKey, SeosTag x509CertificateTag, SeosTag rootPublicKeyTag) {
        super(keyNumber,flags);
        DataValidator.notNull(privateKey, "privateKeyFlags");
        DataValidator.notNull(x509CertificateTag, "x509CertificateTag");
        DataValidator.notNull(rootPublicKeyTag, "rootPublicKeyTag");

        this.privateKey = privateKey;
        this.x509CertificateTag = x509CertificateTag;
        this.rootPublicKeyTag = rootPublicKeyTag;
    }

    AkeCertificate certificate() {
        return certificate;
    }

    EccPublicKey ifdRootKey() { return ifdRootKey; }

    public boolean isX509() {
        return this.x509CertificateTag != null;
    }

    public EccPrivateKey privateKey() {
        return privateKey;
    }

    public SeosTag rootPublicKeyTag() {
        return rootPublicKeyTag;
    }

    @Override
    public byte[] seosData() {
        // The private key bytes go under tag 80 unchanged in both forms.
        byte[] privateKey = this.privateKey.getBytes();
        FluentOutputStream streamSeosStructureData;
        if (this.certificate != null) {
            byte[] certificate = this.certificate.encoded();
            byte[] ifdRootKey = this.ifdRootKey.uncompressedPoint();
            streamSeosStructureData = new FluentOutputStream()
                    .write(PRIVATE_KEY_TAG).writeLength(privateKey.length).write(privateKey)
                    .write(CERTIFICATE_TAG).writeLength(certificate.length).write(certificate)
                    .write(PUBLIC_KEY_TAG).writeLength(ifdRootKey.length).write(ifdRootKey);
        } else {
            // In the X.509 form the stored values are the encoded tags themselves, not the objects
            // they name, and Parser turns these bytes back into tag numbers.
            byte[] x509CertificateTag = this.x509CertificateTag.toBytes();
            byte[] rootPublicKeyTag = this.rootPublicKeyTag.toBytes();
            streamSeosStructureData = new FluentOutputStream()
                    .write(PRIVATE_KEY_TAG).writeLength(privateKey.length).write(privateKey)
                    .write(X509_CERTIFICATE_TAG).writeLength(x509CertificateTag.length).write(x509CertificateTag)
                    .write(X509_PUBLIC_KEY_TAG).writeLength(rootPublicKeyTag.length).write(rootPublicKeyTag);
        }
        // The three entries are wrapped once more under A0, and the flag encoding is put in front
        // without a tag, giving flags, A0, length, then the entries.
        byte[] seosStructureData = streamSeosStructureData.toByteArray();
        return new FluentOutputStream()
                .write(getKeyFlags().encode())
                .write(new FluentOutputStream()
                        .write(AKE_STRUCTURE_TAG).writeLength(seosStructureData.length).write(seosStructureData)
                        .toByteArray())
                .toByteArray();
    }

    public SeosTag x509CertificateTag() {
        return x509CertificateTag;
    }

    static class Parser implements Parsable<AkeKeysetObject> {

        @Override
        public boolean canParse(SeosTag tag, SeosTag headerTag, byte[] seosData) {
            // The key type is read from the raw data, so any keyset tag whose flags say AKE is
            // claimed here.
            return KeyNumber.isKeysetTag(tag)
                    && KeysetFlags.getKeyType(seosData) == KeysetFlags.KeyType.AUTHENTICATION_KEY_AKE;
        }

        @Override
        public AkeKeysetObject parse(SeosTag seosTag, SeosTag headerTag, byte[] seosData) {
            final KeyNumber keyNumber = KeyNumber.fromSeosTag(seosTag);
            final AuthenticationKeysetFlags keyFlags = AuthenticationKeysetFlags.fromKeysetData(seosData);
            try {
                // Create a new input where flags are excluded (hence, keys are first)
                byte[] keysetWithoutFlags = Arrays.copyOfRange(seosData, keyFlags.getFlagSize(), seosData.length);
                SeosInputStream seosDataIn = new SeosInputStream(keysetWithoutFlags);

                // The first object after the flags is expected to be the A0 wrapper. Its content
                // is read as exactly three entries in the fixed order private key, certificate,
                // public key, and anything after them is not read.
                SeosObject keySetDoOuterTag = seosDataIn.readObject();
                byte[] seosObjectData = keySetDoOuterTag.seosData();
                SeosInputStream seosKeysStrucuture = new SeosInputStream(seosObjectData);

                SeosObject privateKey = seosKeysStrucuture.readObject();
                SeosObject certificate = seosKeysStrucuture.readObject();
                SeosObject publicKey = seosKeysStrucuture.readObject();

                // Check if we have a non-X509 certificate
                byte[] certificateTag = certificate.seosTag().toBytes();
                // Only tag A1 selects the AKE form, and any other tag in second place is handled
                // as the X.509 form.
                if (Arrays.equals(certificateTag, CERTIFICATE_TAG)) {
                    return new AkeKeysetObject(keyNumber,
                            keyFlags,
                            new EccPrivateKeyBc(privateKey.seosData()),
                            AkeCertificate.parse(certificate.seosData()),
                            new EccPublicKeyBc(publicKey.seosData()));
                } else {
                    // Content bytes go to hex text and back to an int, so content 5F 10 becomes
                    // tag 0x5F10. Content too large for a positive int makes parseInt throw
                    // NumberFormatException, which the IOException handler below does not catch.
                    return new AkeKeysetObject(keyNumber,
                            keyFlags,
                            new EccPrivateKeyBc(privateKey.seosData()),
                            new SeosTag(Integer.parseInt(HexUtils.toHex(certificate.seosData()), 16)),
                            new SeosTag(Integer.parseInt(HexUtils.toHex(publicKey.seosData()), 16)));
                }

            } catch (IOException e) {
                // Any stream read failure while parsing surfaces as this unchecked SeosException.
                throw new SeosException("Failed to parse AKE keyset object");
            }
        }
    }
}
