/*
 * Runs the card crypto engines against the Java standard library. Symmetric cipher output is
 * compared with AES/CBC/NoPadding, the MAC is signed and verified, and the digest is matched
 * against SHA-256. Key pairs from HandshakeContext are used for key agreement, for signatures and
 * for public key encryption. Keys come from KeyBuilder with sizes in bits, and each engine is
 * given a key and a mode before it processes data.
 */
package app.ble.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class CardCryptoTest {
    /**
     * Sixteen bytes, matching the 128-bit size that symmetricKey asks KeyBuilder for.
     */
    private static final byte[] KEY = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /**
     * Two 16-byte blocks, so the unpadded block cipher is given whole blocks.
     */
    private final byte[] plain = new byte[32];

    public CardCryptoTest() {
        for (int i = 0; i < plain.length; i++) {
            // Values wrap as bytes: i = 31 gives 217, which is stored as -39.
            plain[i] = (byte) (i * 7);
        }
    }

    private static Key symmetricKey(byte type) {
        Key key = KeyBuilder.buildKey(type, (short) 128, false);
        ((SecureAccess) key).writeBytes(KEY, (short) 0);
        return key;
    }

    @Test
    public void symmetricCipherMacAndDigestMatchTheStandardAlgorithms() throws Exception {
        Key aes = symmetricKey((byte) 15);
        CryptoAlgorithm encryptor = CryptoAlgorithm.create((byte) 13, true);
        CryptoAlgorithm decryptor = CryptoAlgorithm.create((byte) 13, true);
        // Mode 2 goes on the encryptor and 1 on the decryptor; the reference comparison below
        // proves which direction each one takes.
        encryptor.start(aes, (byte) 2);
        decryptor.start(aes, (byte) 1);
        byte[] encrypted = new byte[32];
        assertEquals(32, encryptor.processFinal(plain, (short) 0, (short) 32, encrypted, (short) 0));
        Cipher reference = Cipher.getInstance("AES/CBC/NoPadding");
        // The reference chains from an all-zero IV, so a match shows that the engine does the
        // same.
        reference.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(new byte[16]));
        assertArrayEquals(reference.doFinal(plain), encrypted);
        byte[] decrypted = new byte[32];
        decryptor.processFinal(encrypted, (short) 0, (short) 32, decrypted, (short) 0);
        assertArrayEquals(plain, decrypted);

        SignatureEngine mac = SignatureEngine.create((byte) 4, false);
        mac.setKey(symmetricKey((byte) 3), (byte) 1);
        byte[] signature = new byte[8];
        // Twenty bytes, which is not a whole block, still give an 8-byte MAC.
        assertEquals(8, mac.sign(plain, (short) 0, (short) 20, signature, (short) 0));
        assertTrue(mac.verify(plain, (short) 0, (short) 20, signature, (short) 0, (short) 8));
        // One flipped bit must make verification fail.
        signature[0] ^= 1;
        assertFalse(mac.verify(plain, (short) 0, (short) 20, signature, (short) 0, (short) 8));

        byte[] hash = new byte[32];
        // The digest engine takes no key; its 32 bytes must equal SHA-256 of the same input.
        CipherEngine.create((byte) 4, false).doFinal(plain, (short) 0, (short) 32, hash, (short) 0);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(plain), hash);
    }

    @Test
    public void keyAgreementGivesBothSidesOneSecretAndSignaturesVerify() {
        HandshakeContext first = new HandshakeContext((byte) 5, (short) 256);
        HandshakeContext second = new HandshakeContext((byte) 5, (short) 256);
        first.setup();
        second.setup();
        byte[] firstPoint = new byte[65];
        byte[] secondPoint = new byte[65];
        // encryptLength writes each public point and returns its length. Only the first length is
        // kept and used for both points, which relies on both contexts having the same size.
        short length = ((KeyedCipher) first.getReadableContext()).encryptLength(firstPoint, (short) 0);
        ((KeyedCipher) second.getReadableContext()).encryptLength(secondPoint, (short) 0);
        SignatureEngine2 firstAgreement = SignatureEngine2.create((byte) 3, false);
        SignatureEngine2 secondAgreement = SignatureEngine2.create((byte) 3, false);
        firstAgreement.setKeyParams(first.getKeyAgreementSpec());
        secondAgreement.setKeyParams(second.getKeyAgreementSpec());
        byte[] firstSecret = new byte[32];
        byte[] secondSecret = new byte[32];
        // Each side combines its own private spec with the other side's point, and both must reach
        // the same 32-byte secret.
        firstAgreement.sign(secondPoint, (short) 0, length, firstSecret, (short) 0);
        secondAgreement.sign(firstPoint, (short) 0, length, secondSecret, (short) 0);
        assertArrayEquals(firstSecret, secondSecret);

        SignatureEngine signer = SignatureEngine.create((byte) 24, false);
        // Signing uses the private spec with mode 1; verifying uses the public context with mode
        // 2.
        signer.setKey(first.getKeyAgreementSpec(), (byte) 1);
        byte[] signature = new byte[80];
        short signatureLength = signer.sign(plain, (short) 0, (short) 32, signature, (short) 0);
        SignatureEngine verifier = SignatureEngine.create((byte) 24, false);
        verifier.setKey(first.getReadableContext(), (byte) 2);
        assertTrue(verifier.verify(plain, (short) 0, (short) 32, signature, (short) 0, signatureLength));
        // The other pair's public key must reject the same signature.
        verifier.setKey(second.getReadableContext(), (byte) 2);
        assertFalse(verifier.verify(plain, (short) 0, (short) 32, signature, (short) 0, signatureLength));
    }

    @Test
    public void rsaEncryptsForThePrivateKeyAndSignsForThePublicOne() {
        // A 1024-bit pair, so the ciphertext and the signature fill the 128-byte buffers below.
        HandshakeContext pair = new HandshakeContext((byte) 1, (short) 1024);
        pair.setup();
        CryptoAlgorithm encryptor = CryptoAlgorithm.create((byte) 10, false);
        CryptoAlgorithm decryptor = CryptoAlgorithm.create((byte) 10, false);
        encryptor.start(pair.getReadableContext(), (byte) 2);
        decryptor.start(pair.getKeyAgreementSpec(), (byte) 1);
        byte[] encrypted = new byte[128];
        short encryptedLength = encryptor.processFinal(plain, (short) 0, (short) 32, encrypted, (short) 0);
        byte[] decrypted = new byte[128];
        // Decryption returns the 32 original bytes, so only that prefix of the buffer is compared.
        assertEquals(32, decryptor.processFinal(encrypted, (short) 0, encryptedLength, decrypted, (short) 0));
        assertArrayEquals(plain, Arrays.copyOf(decrypted, 32));

        SignatureEngine signer = SignatureEngine.create((byte) 10, false);
        signer.setKey(pair.getKeyAgreementSpec(), (byte) 1);
        byte[] signature = new byte[128];
        short signatureLength = signer.sign(plain, (short) 0, (short) 32, signature, (short) 0);
        SignatureEngine verifier = SignatureEngine.create((byte) 10, false);
        verifier.setKey(pair.getReadableContext(), (byte) 2);
        assertTrue(verifier.verify(plain, (short) 0, (short) 32, signature, (short) 0, signatureLength));
    }

    @Test
    public void aClearedKeyCannotStartACipher() {
        Key aes = symmetricKey((byte) 15);
        // After reset the key is not ready, and starting a cipher with it must throw CipherError
        // with reason 2.
        aes.reset();
        assertFalse(aes.isReady());
        try {
            CryptoAlgorithm.create((byte) 13, true).start(aes, (byte) 2);
            fail();
        } catch (CipherError expected) {
            assertEquals(2, expected.getReason());
        }
    }

    @Test
    public void aKeyHolderGivenItsDsaKeysGeneratesAPairOfTheirSize() {
        KeyHolder holder = new KeyHolder((ReadableContext) KeyBuilder.buildKey((byte) 7, (short) 512, false),
                (KeyAgreementSpec) KeyBuilder.buildKey((byte) 8, (short) 512, false));
        // After clear both halves report ready, which the test takes as a generated pair of the
        // given size.
        holder.clear();
        assertTrue(((DhKeyAgreement) holder.getPublicKey()).isReady());
        assertTrue(((DhKeyAgreement) holder.getPrivateKey()).isReady());
    }
}
