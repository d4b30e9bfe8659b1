package com.assaabloy.seos.access.grapefruit;

import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.bouncycastle.asn1.c.a_2;
import org.bouncycastle.asn1.e.b_2;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.b.e;
import org.bouncycastle.crypto.f.d_2;
import org.bouncycastle.crypto.h.i;
import org.bouncycastle.crypto.h.l;
import org.bouncycastle.crypto.h.m;
import org.bouncycastle.crypto.h.n;
import org.bouncycastle.crypto.h.o;
import org.bouncycastle.crypto.h.p;

public class GrapefruitEncryption {
    /**
     * The curve is the named secp256r1 curve, built once and shared by all instances.
     */
    private static final b_2 P256 = a_2.a("secp256r1");
    private static final byte[] OTHER_INFO_ALGORITHM_ID = "id-aes256-GCM".getBytes(Charset.forName("UTF-8"));
    private static final byte[] OTHER_INFO_PARTY_U_INFO = "Apple".getBytes(Charset.forName("UTF-8"));
    private static final int AES_KEY_LENGTH = 32;
    private static final int GCM_IV_LENGTH = 12;

    /**
     * The private key bytes are read as an unsigned big-endian integer, so a leading 0x80 byte
     * never makes it negative.
     */
    private static l composeEccPrivateKey(byte[] privateKey) {
        i curveParams = new i(P256.a(), P256.b(), P256.c());
        return new l(new BigInteger(1, privateKey), new i(curveParams.a(), curveParams.b(), curveParams.c()));
    }

    private static m publicKeyParams(byte[] publicKey) {
        i curveParams = new i(P256.a(), P256.b(), P256.c());

        return new m(curveParams.a().a(publicKey), new i(curveParams.a(), curveParams.b(), curveParams.c()));
    }

    /**
     * Always returns AES_KEY_LENGTH, which is 32 bytes, derived from the shared secret and
     * otherInfo. The same inputs always give the same key.
     */
    public byte[] applyKdf(byte[] sharedSecret, byte[] otherInfo) {
        org.bouncycastle.crypto.a.a.a_2 kdfGenerator = new org.bouncycastle.crypto.a.a.a_2(new e());
        kdfGenerator.a(new n(sharedSecret, otherInfo));
        byte[] dataEncryptionKey = new byte[AES_KEY_LENGTH];
        kdfGenerator.a(dataEncryptionKey, 0, AES_KEY_LENGTH);
        return dataEncryptionKey;
    }

    public byte[] encrypt(byte[] dek, byte[] data) {
        try {
            d_2 cipher = new d_2(new org.bouncycastle.crypto.engines.a_2());
            // The IV is GCM_IV_LENGTH zero bytes every time. A given dek and data therefore always
            // produce the same output.
            cipher.a(true, new p(new o(dek), new byte[GCM_IV_LENGTH]));
            byte[] encryptedData = new byte[cipher.b(data.length)];
            int outOff = cipher.a(data, 0, data.length, encryptedData, 0);
            // The buffer is sized for the worst case, then trimmed to the bytes actually written
            // by the update and final steps.
            return Arrays.copyOf(encryptedData, outOff + cipher.a(encryptedData, outOff));
        } catch (InvalidCipherTextException e) {
            throw new RuntimeException("Data encryption failed", e);
        }
    }

    /**
     * Layout: a one-byte length, the algorithm id, then the fixed party U info and partyVInfo,
     * both without a length byte. The id is 13 bytes, so the output starts with 0x0D.
     */
    public byte[] otherInfo(byte[] partyVInfo) {
        FluentOutputStream outputStream = new FluentOutputStream();
        outputStream.write((byte) OTHER_INFO_ALGORITHM_ID.length).write(OTHER_INFO_ALGORITHM_ID);
        outputStream.write(OTHER_INFO_PARTY_U_INFO);
        outputStream.write(partyVInfo);
        return outputStream.toByteArray();
    }

    public byte[] rawEcdh(byte[] privateKey, byte[] publicKey) {
        org.bouncycastle.crypto.a.a_2 keyAgreement = new org.bouncycastle.crypto.a.a_2();
        keyAgreement.a(composeEccPrivateKey(privateKey));
        // The agreed secret is padded to exactly 32 bytes, so a value with leading zeros keeps a
        // fixed width.
        return org.bouncycastle.util.b_2.a(32, keyAgreement.b(publicKeyParams(publicKey)));
    }
}
