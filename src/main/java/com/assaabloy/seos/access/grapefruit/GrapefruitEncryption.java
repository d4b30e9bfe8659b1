/*
 * Provides the steps of an ECDH-based encryption on the secp256r1 curve. rawEcdh derives a 32-byte
 * shared secret, otherInfo builds the KDF context bytes, applyKdf turns the secret and context
 * into a 32-byte AES key with a SHA-256 concatenation KDF, and encrypt seals data with AES-GCM.
 * The methods keep no state and do not call each other; their outputs fit together in that order:
 * rawEcdh, otherInfo, applyKdf, then encrypt.
 */
package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class GrapefruitEncryption {
    private static final X9ECParameters P256 = SECNamedCurves.getByName("secp256r1");
    private static final byte[] OTHER_INFO_ALGORITHM_ID = "id-aes256-GCM".getBytes(Charset.forName("UTF-8"));
    private static final byte[] OTHER_INFO_PARTY_U_INFO = "Apple".getBytes(Charset.forName("UTF-8"));
    private static final int AES_KEY_LENGTH = 32;
    private static final int GCM_IV_LENGTH = 12;

    private static ECPrivateKeyParameters composeEccPrivateKey(byte[] privateKey) {
        ECDomainParameters curveParams = new ECDomainParameters(P256.getCurve(), P256.getG(), P256.getN());
        // The private key bytes are read as an unsigned big-endian scalar, so a leading byte of
        // 0x80 or above is not taken as a negative number.
        return new ECPrivateKeyParameters(new BigInteger(1, privateKey), new ECDomainParameters(curveParams.getCurve(), curveParams.getG(), curveParams.getN()));
    }

    private static ECPublicKeyParameters publicKeyParams(byte[] publicKey) {
        ECDomainParameters curveParams = new ECDomainParameters(P256.getCurve(), P256.getG(), P256.getN());

        // decodePoint parses a standard encoded curve point, such as the 65-byte uncompressed form
        // that starts with 0x04.
        return new ECPublicKeyParameters(curveParams.getCurve().decodePoint(publicKey), new ECDomainParameters(curveParams.getCurve(), curveParams.getG(), curveParams.getN()));
    }

    public byte[] applyKdf(byte[] sharedSecret, byte[] otherInfo) {
        org.bouncycastle.crypto.agreement.kdf.ConcatenationKDFGenerator kdfGenerator = new org.bouncycastle.crypto.agreement.kdf.ConcatenationKDFGenerator(new SHA256Digest());
        kdfGenerator.init(new KDFParameters(sharedSecret, otherInfo));
        byte[] dataEncryptionKey = new byte[AES_KEY_LENGTH];
        // SHA-256 produces 32 bytes, so the 32-byte key takes a single counter round of the KDF.
        kdfGenerator.generateBytes(dataEncryptionKey, 0, AES_KEY_LENGTH);
        return dataEncryptionKey;
    }

    public byte[] encrypt(byte[] dek, byte[] data) {
        try {
            GCMBlockCipher cipher = new GCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
            cipher.init(true, new ParametersWithIV(new KeyParameter(dek), new byte[GCM_IV_LENGTH]));
            // getOutputSize reserves room for the GCM tag; with the default 16-byte tag, 20 bytes
            // of data give a 36-byte buffer.
            byte[] encryptedData = new byte[cipher.getOutputSize(data.length)];
            int outOff = cipher.processBytes(data, 0, data.length, encryptedData, 0);
            // The buffer is trimmed to the bytes that processBytes and doFinal actually wrote.
            return Arrays.copyOf(encryptedData, outOff + cipher.doFinal(encryptedData, outOff));
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException("Data encryption failed", e);
        }
    }

    public byte[] otherInfo(byte[] partyVInfo) {
        FluentOutputStream outputStream = new FluentOutputStream();
        // Only the algorithm ID gets a one-byte length prefix; its 13 bytes give 0x0D followed by
        // the ID, and both party infos are appended raw after it.
        outputStream.write((byte) OTHER_INFO_ALGORITHM_ID.length).write(OTHER_INFO_ALGORITHM_ID);
        outputStream.write(OTHER_INFO_PARTY_U_INFO);
        outputStream.write(partyVInfo);
        return outputStream.toByteArray();
    }

    public byte[] rawEcdh(byte[] privateKey, byte[] publicKey) {
        org.bouncycastle.crypto.agreement.ECDHBasicAgreement keyAgreement = new org.bouncycastle.crypto.agreement.ECDHBasicAgreement();
        keyAgreement.init(composeEccPrivateKey(privateKey));
        // The agreed X coordinate is left-padded to exactly 32 bytes, so a secret with leading
        // zero bytes keeps its fixed length.
        return org.bouncycastle.util.BigIntegers.asUnsignedByteArray(32, keyAgreement.calculateAgreement(publicKeyParams(publicKey)));
    }
}
