/*
 * Checks each key derivation against an independent computation: BouncyCastle AES-CMAC for master
 * key diversification, the platform's PBKDF2 for PIN keys and MessageDigest SHA-1 for session keys
 * from the authentication randoms. The last test checks that elliptic-curve agreement gives both
 * sides the same key for each label.
 */
package com.assaabloy.seos.access.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

import app.ble.session.AuthRandoms;
import app.ble.session.SecureChannel;

public class KeyDerivationTest {

    private static final byte[] MASTER_KEY = HexUtils.toBytes("407269C2C00616003BC165B759A6D2B7");
    private static final Oid OID = new Oid(HexUtils.toBytes("2B0601"));

    /**
     * Full 16-byte AES-CMAC of the hex input under key, computed directly with BouncyCastle so the
     * expected value shares no code with the deriver being tested.
     */
    private static byte[] aesCmac(byte[] key, String hexInput) {
        CMac mac = new CMac(new AESEngine());
        mac.init(new KeyParameter(key));
        byte[] input = HexUtils.toBytes(hexInput);
        mac.update(input, 0, input.length);
        byte[] out = new byte[16];
        mac.doFinal(out, 0);
        return out;
    }

    /**
     * Unlike the session test's helper, this one uses the hex as given, so callers pass all 64 hex
     * digits of the 32-byte scalar; the public point is the generator times that scalar,
     * uncompressed.
     */
    static EccKeyPair eccKeyPair(String privateKeyHex) {
        byte[] privateKey = HexUtils.toBytes(privateKeyHex);
        byte[] point = SECNamedCurves.getByName("secp256r1").getG()
                .multiply(new BigInteger(1, privateKey)).getEncoded(false);
        return new EccKeyPair(new EccPrivateKeyBc(privateKey), new EccPublicKeyBc(point));
    }

    @Test
    public void masterKeyIsExpandedWithCmacInCounterModePerKeyRole() {
        KeyDerivationResult keys = new SeosMasterKeyDeriver(KeyNumber.KEY_1, OID,
                new Diversifier(HexUtils.toBytes("0102030405060708")), EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_256)
                .deriveFromMasterKey(MASTER_KEY, true);

        // 11 zero bytes, role constant, separator, 128 bits, counter 1, then algorithm ids,
        // key reference, OID and diversifier.
        String counterAndContext = "01" + "0907" + "01" + "2B0601" + "0102030405060708";
        // The four keys differ only in the role byte before the 00 separator: 04 for encryption,
        // 06 for MAC, 05 for KEK encryption and 07 for KEK MAC. Each 16-byte AES-128 key is
        // exactly one CMAC output.
        assertArrayEquals(aesCmac(MASTER_KEY, "0000000000000000000000" + "04" + "00" + "0080" + counterAndContext), keys.encryptionKey().getBytes());
        assertArrayEquals(aesCmac(MASTER_KEY, "0000000000000000000000" + "06" + "00" + "0080" + counterAndContext), keys.macKey().getBytes());
        assertArrayEquals(aesCmac(MASTER_KEY, "0000000000000000000000" + "05" + "00" + "0080" + counterAndContext), keys.kekEncryptionKey().getBytes());
        assertArrayEquals(aesCmac(MASTER_KEY, "0000000000000000000000" + "07" + "00" + "0080" + counterAndContext), keys.kekMacKey().getBytes());
    }

    @Test
    public void masterKeyDerivationWithoutKekGivesNoKekKeys() {
        // With false as the last argument, both KEK keys come back null; an empty diversifier and
        // SHA-1 are accepted.
        KeyDerivationResult keys = new SeosMasterKeyDeriver(KeyNumber.KEY_1, OID,
                new Diversifier(new byte[0]), EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_1)
                .deriveFromMasterKey(MASTER_KEY, false);

        assertNull(keys.kekEncryptionKey());
        assertNull(keys.kekMacKey());
    }

    @Test
    public void pinKeysArePbkdf2OverTheRootOidAlgorithmsKeyAndAdf() throws Exception {
        KeyDerivationResult keys = new SeosPinKeyDeriver(KeyNumber.KEY_2, OID, EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_1)
                .deriveFromPin("1234".toCharArray());

        // Salt is the fixed prefix, a 00 byte, 0906, 02 for KEY_2 and then the OID bytes 2B0601.
        byte[] salt = HexUtils.toBytes("2A8570811E10" + "00" + "0906" + "02" + "2B0601");
        // 4096 iterations and 256 bits give 32 bytes: the first 16 are the encryption key and the
        // next 16 the MAC key.
        byte[] expected = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec("1234".toCharArray(), salt, 4096, 256)).getEncoded();
        assertArrayEquals(Arrays.copyOf(expected, 16), keys.encryptionKey().getBytes());
        assertArrayEquals(Arrays.copyOfRange(expected, 16, 32), keys.macKey().getBytes());
    }

    @Test
    public void sessionKeysAreHashedFromTheAuthenticationRandoms() throws Exception {
        String randomIfd = "1111111111111111";
        String randomIcc = "2222222222222222";
        String keyIfd = "3333333333333333" + "AAAAAAAAAAAAAAAA";
        String keyIcc = "4444444444444444" + "BBBBBBBBBBBBBBBB";
        KeyDerivationResult keys = SecureChannel.deriveKeys(EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_1,
                new AuthRandoms(HexUtils.toBytes(randomIfd), HexUtils.toBytes(randomIcc),
                        HexUtils.toBytes(keyIfd), HexUtils.toBytes(keyIcc)));

        // Round counter, first halves of both key materials, algorithm id twice, then the randoms.
        String input = "3333333333333333" + "4444444444444444" + "0909" + randomIcc + randomIfd;
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // Each round hashes a 4-byte big-endian counter followed by the same input, and SHA-1
        // gives 20 bytes per round.
        byte[] round1 = sha1.digest(HexUtils.toBytes("00000001" + input));
        byte[] round2 = sha1.digest(HexUtils.toBytes("00000002" + input));
        // copyOf pads round1 with zeros to 40 bytes and the arraycopy fills bytes 20 to 39 with
        // round2. The encryption key then takes bytes 0 to 15 and the MAC key bytes 16 to 31,
        // which spans both rounds.
        byte[] both = Arrays.copyOf(round1, 40);
        System.arraycopy(round2, 0, both, 20, 20);
        assertArrayEquals(Arrays.copyOf(both, 16), keys.encryptionKey().getBytes());
        assertArrayEquals(Arrays.copyOfRange(both, 16, 32), keys.macKey().getBytes());
    }

    @Test
    public void ellipticCurveKeyAgreementGivesBothSidesTheSameKeyPerLabel() {
        EccKeyPair terminal = eccKeyPair("1111111111111111111111111111111111111111111111111111111111111111");
        EccKeyPair card = eccKeyPair("2222222222222222222222222222222222222222222222222222222222222222");
        byte[] context = HexUtils.toBytes("0909AABBCCDD");

        // Each side combines its private key with the other's public point over the same context,
        // so the shared secret, and with it each labelled key, must match.
        Map<Byte, SymmetricKey> terminalKeys = terminal.deriveKeys(card.getPublicKey().uncompressedPoint(), context, (byte) 4, (byte) 6);
        Map<Byte, SymmetricKey> cardKeys = card.deriveKeys(terminal.getPublicKey().uncompressedPoint(), context, (byte) 4, (byte) 6);

        assertArrayEquals(terminalKeys.get((byte) 4).getBytes(), cardKeys.get((byte) 4).getBytes());
        assertArrayEquals(terminalKeys.get((byte) 6).getBytes(), cardKeys.get((byte) 6).getBytes());
        // Labels 4 and 6 must give different keys from the same agreement.
        assertFalse(Arrays.equals(terminalKeys.get((byte) 4).getBytes(), terminalKeys.get((byte) 6).getBytes()));
    }
}
