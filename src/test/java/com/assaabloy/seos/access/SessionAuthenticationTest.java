/*
 * Drives session setup end to end against Card, an in-memory ApduConnection that plays the card
 * with the same library crypto classes, and then reads one data object under secure messaging.
 * SeosConnection.establishSession sends the commands. Card.send dispatches each one by instruction
 * byte and logs it in received. Card also keeps the SecureChannel it derives during
 * authentication, so the later GET DATA can be checked and answered with it. Flags on Card switch
 * it to altered answers for the failure paths. The key exchange test must fill terminalRoot,
 * cardStatic, cardEphemeral and cardCertificate before the session starts, because only that path
 * reads them.
 */
package com.assaabloy.seos.access;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeysetImpl;
import com.assaabloy.seos.access.auth.PlainAuthenticationKeyset;
import com.assaabloy.seos.access.auth.PlainPrivacyKeyset;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.commands.Commands;
import com.assaabloy.seos.access.commands.SeosObjects;
import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EccPrivateKeyBc;
import com.assaabloy.seos.access.crypto.EccPublicKey;
import com.assaabloy.seos.access.crypto.EccPublicKeyBc;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.domain.DataObject;
import com.assaabloy.seos.access.domain.Diversifier;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SeosTag;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.junit.Test;

import app.ble.session.AuthRandoms;
import app.ble.session.MacVerifier;
import app.ble.session.MutualAuthCrypto;
import app.ble.session.SecureApduFrame;
import app.ble.session.SecureApduFrame.ResponseTag;
import app.ble.session.SecureChannel;
import app.ble.session.SecureDataObject;
import app.ble.session.TemplateEntry;
import app.ble.session.TlvDocument;

public class SessionAuthenticationTest {

    private static final byte[] PRIVACY_ENC = HexUtils.toBytes("00112233445566778899AABBCCDDEEFF");
    private static final byte[] PRIVACY_MAC = HexUtils.toBytes("FFEEDDCCBBAA99887766554433221100");
    private static final byte[] AUTH_ENC = HexUtils.toBytes("101112131415161718191A1B1C1D1E1F");
    private static final byte[] AUTH_MAC = HexUtils.toBytes("202122232425262728292A2B2C2D2E2F");
    private static final Oid ADF_OID = new Oid(HexUtils.toBytes("2B0601040181E438"));
    private static final Diversifier DIVERSIFIER = new Diversifier(HexUtils.toBytes("0102030405060708"));
    private static final SeosTag DATA_TAG = new SeosTag(0xFF01);

    /**
     * Concatenates first and then second into a new array; the card uses it for the body plus MAC
     * and for the IV plus ciphertext layouts.
     */
    private static byte[] join(byte[] first, byte[] second) {
        return new FluentOutputStream().write(first).write(second).toByteArray();
    }

    /**
     * Takes bytes 1 to 8 of an uncompressed point, skipping the leading 0x04 format byte, so the
     * identity is the first eight bytes of the X coordinate as 16 hex characters.
     */
    private static String identity(byte[] point) {
        return HexUtils.toHex(Arrays.copyOfRange(point, 1, 9));
    }

    /**
     * Builds a fixed P-256 key pair: a two-digit hex such as "11", repeated 32 times, gives a
     * 32-byte scalar, and the public point is the generator times that scalar, encoded
     * uncompressed in 65 bytes.
     */
    private static EccKeyPair eccKeyPair(String privateKeyHex) {
        byte[] privateKey = HexUtils.toBytes(privateKeyHex.repeat(32));
        byte[] point = SECNamedCurves.getByName("secp256r1").getG()
                .multiply(new BigInteger(1, privateKey)).getEncoded(false);
        return new EccKeyPair(new EccPrivateKeyBc(privateKey), new EccPublicKeyBc(point));
    }

    /**
     * Card side of the protocol, built from the same library classes: privacy protected GDF
     * selection, symmetric mutual authentication, AKE without terminal privacy, and GET DATA
     * under secure messaging.
     */
    private static final class Card implements ApduConnection {
        /**
         * Every command in arrival order. In the symmetric flow, index 0 is the select, 1 the
         * challenge request, 2 the mutual authentication and 3 the GET DATA, and the tests read
         * them by those indexes.
         */
        final List<ApduCommand> received = new ArrayList<>();
        /**
         * Fixed card random; mutualAuthentication requires the terminal to echo it in bytes 8 to
         * 15 of the decrypted cryptogram.
         */
        final byte[] randomIcc = HexUtils.toBytes("A1A2A3A4A5A6A7A8");
        final byte[] keyIcc = HexUtils.toBytes("B0B1B2B3B4B5B6B7B8B9BABBBCBDBEBF");
        final SymmetricKeyPair authenticationKeys = new SymmetricKeyPair(
                new SymmetricKeyBc(EncryptionAlgorithm.AES_128, AUTH_ENC), new SymmetricKeyBc(EncryptionAlgorithm.AES_128, AUTH_MAC));
        /**
         * Set by mutualAuthentication or akeWithoutTerminalPrivacy; securedGetData relies on it,
         * so one of those must have run first.
         */
        SecureChannel channel;
        byte[] plainRequest;
        /**
         * Status word sealed inside the secured response. The outer APDU status is always 9000, so
         * any other value here makes the two disagree.
         */
        String securedStatusWord = "9000";
        /**
         * Flips one bit in the card's authentication answer, so the terminal's verification of it
         * fails.
         */
        boolean tamperAuthentication;
        /**
         * Flips the lowest bit of the first byte of the response MAC in securedGetData.
         */
        boolean tamperResponseMac;
        EccPublicKey terminalRoot;
        EccKeyPair cardStatic;
        EccKeyPair cardEphemeral;
        AkeCertificate cardCertificate;

        @Override
        public ApduResult send(ApduCommand command) {
            received.add(command);
            // Dispatch rule: SELECT and GET DATA go by instruction. Any other instruction is
            // treated as authentication: P1 0x01 marks the key exchange, and otherwise a request
            // holding a response tag is the mutual authentication step, while one without it is
            // the challenge request.
            switch (command.getIns()) {
                case SeosApduFactory.INS_SELECT_ADF:
                    return selectGdfWithPrivacy();
                case SeosApduFactory.INS_GET_DATA:
                    return securedGetData(command);
                default:
                    if (command.getP1() == 0x01) {
                        return akeWithoutTerminalPrivacy(TlvDocument.parse(command.getData()));
                    }
                    TlvDocument request = TlvDocument.parse(command.getData());
                    return request.hasTag(TlvDocument.RESPONSE_TAG) ? mutualAuthentication(request) : challenge();
            }
        }

        private ApduResult selectGdfWithPrivacy() {
            SymmetricKeyPair privacy = new PlainPrivacyKeyset(KeyNumber.KEY_0, PRIVACY_ENC, PRIVACY_MAC)
                    .privacyKeys(EncryptionAlgorithm.AES_128);
            byte[] iv = HexUtils.toBytes("0F0E0D0C0B0A09080706050403020100");
            // The OID and diversifier TLVs are joined, then padded with zero bytes to 32 bytes (or
            // cut to 32), so the plaintext fills two AES blocks.
            byte[] plain = Arrays.copyOf(join(ADF_OID.tlvEncode(), DIVERSIFIER.tlvEncode()), 32);
            // The body is the algorithm pair under tag CD, followed by tag 85 holding the IV and
            // then the ciphertext; the terminal must take the IV from the front of that value.
            byte[] body = new FluentOutputStream()
                    .writeTlv(0xCD, new byte[]{EncryptionAlgorithm.AES_128.algorithmId(), HashAlgorithm.SHA_256.algorithmId()})
                    .writeTlv(0x85, join(iv, privacy.encryptionKey().encrypt(plain, iv, false)))
                    .toByteArray();
            // Only the first 8 bytes of the 16-byte CMAC over the body are sent, appended after
            // the body as a MAC object.
            byte[] mac = Arrays.copyOf(privacy.macKey().cmac(body), 8);
            return new ApduResult(StatusWord.NO_ERROR, join(body, new SecureDataObject(ResponseTag.MAC, mac).getEncoded()));
        }

        private ApduResult challenge() {
            return new ApduResult(StatusWord.NO_ERROR,
                    new TlvDocument(Collections.singletonList(new TemplateEntry(TlvDocument.CHALLENGE_TAG, randomIcc))).encode());
        }

        private ApduResult mutualAuthentication(TlvDocument request) {
            byte[] data = request.getValue(TlvDocument.RESPONSE_TAG);
            // Request layout is a 32-byte cryptogram followed by an 8-byte truncated CMAC of it;
            // the MAC is checked before anything is decrypted.
            byte[] cryptogram = Arrays.copyOf(data, 32);
            assertArrayEquals(Arrays.copyOf(authenticationKeys.macKey().cmac(cryptogram), 8), Arrays.copyOfRange(data, 32, 40));
            // Decrypts with a zero 16-byte IV. The plaintext is randomIfd (8 bytes), the echoed
            // randomIcc (8 bytes) and keyIfd (16 bytes).
            byte[] plain = authenticationKeys.encryptionKey().decrypt(cryptogram, new byte[16], false);
            byte[] randomIfd = Arrays.copyOf(plain, 8);
            assertArrayEquals(randomIcc, Arrays.copyOfRange(plain, 8, 16));
            byte[] keyIfd = Arrays.copyOfRange(plain, 16, 32);

            // The card derives its channel from the same four values the terminal holds, so both
            // sides end with matching session keys for the GET DATA.
            channel = SecureChannel.createSession(EncryptionAlgorithm.AES_128, HashAlgorithm.SHA_256,
                    new AuthRandoms(randomIfd, randomIcc, keyIfd, keyIcc));
            byte[] response = MutualAuthCrypto.buildAuthenticationData(authenticationKeys, randomIcc, randomIfd, keyIcc).encode();
            if (tamperAuthentication) {
                // Alters byte 5 of the encoded answer; the test expects the terminal's check to
                // fail with a SessionException in the AUTHENTICATION phase.
                response[5] ^= 0x01;
            }
            return new ApduResult(StatusWord.NO_ERROR, response);
        }

        private ApduResult akeWithoutTerminalPrivacy(TlvDocument request) {
            // The terminal certificate under tag A0 is parsed against terminalRoot, and its public
            // point serves as the terminal's static key below.
            AkeCertificate terminalCertificate = AkeCertificate.parse(request.getBytes(new SeosTag(0xA0)), terminalRoot);
            byte[] terminalEphemeralPoint = request.getBytes(TlvDocument.CHALLENGE_TAG);
            byte[] cardEphemeralPoint = cardEphemeral.getPublicKey().uncompressedPoint();
            // Identities grow in a fixed order: terminal static, then card ephemeral, and after
            // the handshake also terminal ephemeral. Each adds 16 hex characters, and the context
            // bytes, and so the keys, change if this order differs from the terminal's.
            String identities = identity(terminalCertificate.publicPoint()) + identity(cardEphemeralPoint);

            // First agreement, card ephemeral with terminal static: label 1 encrypts the card
            // certificate and label 2 gives the chip tag, a CMAC over one zero byte.
            Map<Byte, SymmetricKey> handshake = cardEphemeral.deriveKeys(terminalCertificate.publicPoint(),
                    HexUtils.toBytes("0909" + identities), (byte) 1, (byte) 2);
            byte[] chipTag = handshake.get((byte) 2).cmac(new byte[1]);
            byte[] encryptedCertificate = handshake.get((byte) 1).encrypt(cardCertificate.encoded(), new byte[16], true);

            identities += identity(terminalEphemeralPoint);
            // Second agreement, card static with terminal ephemeral, with the chip tag added to
            // the context: label 4 is the session encryption key and label 6 the session MAC key.
            // The session id is a CMAC under label 6 over the context plus a fixed suffix.
            Map<Byte, SymmetricKey> sessionKeys = cardStatic.deriveKeys(terminalEphemeralPoint,
                    HexUtils.toBytes("0909" + identities + HexUtils.toHex(chipTag)), (byte) 4, (byte) 6);
            byte[] sessionId = sessionKeys.get((byte) 6).cmac(HexUtils.toBytes("0909" + identities + "2A8570811E10"));
            channel = new SecureChannel(EncryptionAlgorithm.AES_128, sessionKeys.get((byte) 4), sessionKeys.get((byte) 6),
                    null, null, sessionId);

            // The answer carries the card ephemeral point under the challenge tag, plus the
            // encrypted certificate that the terminal needs to derive the same keys.
            return new ApduResult(StatusWord.NO_ERROR, new TlvDocument(Arrays.asList(
                    new TemplateEntry(TlvDocument.CHALLENGE_TAG, cardEphemeralPoint),
                    new TemplateEntry(TlvDocument.ENCRYPTED_CERTIFICATE_TAG, encryptedCertificate))).encode());
        }

        private ApduResult securedGetData(ApduCommand command) {
            // If GET DATA arrives without secure messaging, the AssertionError leaves send and
            // aborts the read.
            assertTrue(command.usesSecureMessaging());
            SecureApduFrame frame = SecureApduFrame.parse(command.getData());
            // The MAC is verified over the channel's encoding of header and body before the
            // cryptogram is decrypted. plainRequest keeps the result for the test, which expects
            // 5C02FF01 for DATA_TAG.
            MacVerifier.verify(channel.encodeCommand(command.getHeader(), frame.getBodyBytes()),
                    frame.getField(ResponseTag.MAC).getValue());
            plainRequest = channel.decrypt(frame.getField(ResponseTag.CRYPTOGRAM).getValue());

            // The reply plaintext FF0103010203 is one TLV, tag FF01 with the three bytes 010203
            // that readData must return. The sealed status word follows, and then the MAC over
            // both.
            byte[] body = join(SecureDataObject.of(ResponseTag.CRYPTOGRAM, channel.encrypt(HexUtils.toBytes("FF0103010203"))).getEncoded(),
                    new SecureDataObject(ResponseTag.STATUS_WORD, HexUtils.toBytes(securedStatusWord)).getEncoded());
            byte[] mac = channel.encodeResponse(body);
            if (tamperResponseMac) {
                mac[0] ^= 0x01;
            }
            return new ApduResult(StatusWord.NO_ERROR, join(body, new SecureDataObject(ResponseTag.MAC, mac).getEncoded()));
        }
    }

    /**
     * Shared builder: GDF selection with a privacy keyset equal to the one selectGdfWithPrivacy
     * uses, so the terminal can check and decrypt the selection answer. Callers add the
     * authentication keyset.
     */
    private static SessionParameters.Builder gdfWithPrivacy() {
        return new SessionParameters.Builder()
                .setSelection(Select.selectGdf())
                .setPrivacyKeyset(new PlainPrivacyKeyset(KeyNumber.KEY_0, PRIVACY_ENC, PRIVACY_MAC));
    }

    /**
     * Symmetric session with key 1, whose keys equal Card.authenticationKeys, so mutual
     * authentication succeeds unless the card is set to tamper.
     */
    private static Session symmetricSession(Card card) {
        return new SeosConnection(card).establishSession(gdfWithPrivacy()
                .setAuthenticationKeyset(new PlainAuthenticationKeyset(KeyNumber.KEY_1, false, AUTH_ENC, AUTH_MAC))
                .build());
    }

    /**
     * Reads DATA_TAG through the session, which sends the secured GET DATA that the card answers
     * in securedGetData.
     */
    private static CommandResult<DataObject> readData(Session session) {
        return session.execute(Commands.getSeosObject(SeosObjects.dataObject(DATA_TAG)));
    }

    @Test
    public void symmetricMutualAuthenticationLeadsToSecureMessaging() {
        Card card = new Card();

        Session session = symmetricSession(card);
        CommandResult<DataObject> result = readData(session);

        assertEquals(ADF_OID, session.selectionResult().selectedAdf());
        assertEquals(DIVERSIFIER, session.selectionResult().diversifier());
        // Index 2 is the mutual authentication command; its P2 must carry key 1's reference.
        assertEquals(KeyNumber.KEY_1.keyReference(false), card.received.get(2).getP2());
        assertEquals(CommandResult.Status.SUCCESS, result.status());
        assertArrayEquals(HexUtils.toBytes("010203"), result.responseData().seosData());
        assertArrayEquals(HexUtils.toBytes("5C02FF01"), card.plainRequest);
        assertEquals(0x0C, card.received.get(3).getCla());
    }

    @Test
    public void alteredCardCryptogramFailsTheAuthenticationPhase() {
        Card card = new Card();
        card.tamperAuthentication = true;

        try {
            symmetricSession(card);
            fail("session established with an altered card cryptogram");
        } catch (Exception e) {
            // The catch takes any Exception, so the type and phase are asserted explicitly; fail
            // throws an AssertionError, which is not an Exception and escapes the catch.
            assertTrue(e instanceof SessionException);
            assertEquals(SessionException.Phase.AUTHENTICATION, ((SessionException) e).phase());
        }
    }

    @Test(expected = SeosException.class)
    public void responseWithAlteredMacIsRejected() {
        Card card = new Card();
        card.tamperResponseMac = true;

        // Authentication succeeds here; only the altered MAC on the GET DATA response must be
        // rejected.
        readData(symmetricSession(card));
    }

    @Test(expected = SeosException.class)
    public void securedStatusWordMustMatchThePlainOne() {
        Card card = new Card();
        card.securedStatusWord = "6A82";

        // The sealed status 6A82 differs from the plain 9000 of the outer response, which must
        // raise SeosException.
        readData(symmetricSession(card));
    }

    @Test
    public void authenticatedKeyExchangeLeadsToSecureMessaging() {
        // The terminal keyset holds the terminal root private key and the card root public key.
        // The card holds the terminal root public key and a certificate over its static key, made
        // with the card root private key.
        EccKeyPair terminalRoot = eccKeyPair("11");
        EccKeyPair cardRoot = eccKeyPair("22");
        Card card = new Card();
        card.terminalRoot = terminalRoot.getPublicKey();
        card.cardStatic = eccKeyPair("33");
        card.cardEphemeral = eccKeyPair("44");
        card.cardCertificate = AkeCertificate.create(card.cardStatic.getPublicKey(), cardRoot.getPrivateKey());
        AsymmetricAuthenticationKeysetImpl keyset = new AsymmetricAuthenticationKeysetImpl(KeyNumber.KEY_2, false,
                terminalRoot.getPrivateKey(), cardRoot.getPublicKey(), eccKeyPair("55"), eccKeyPair("66"));

        // disableTerminalPrivacy matches the card, which implements only the key exchange without
        // terminal privacy.
        Session session = new SeosConnection(card).establishSession(gdfWithPrivacy()
                .setAuthenticationKeyset(keyset)
                .disableTerminalPrivacy()
                .build());
        CommandResult<DataObject> result = readData(session);

        assertEquals(CommandResult.Status.SUCCESS, result.status());
        assertArrayEquals(HexUtils.toBytes("010203"), result.responseData().seosData());
    }
}
