/*
 * Sends the given bytes with a terminal-mode GENERAL AUTHENTICATE and builds SessionCrypto from
 * session keys that the reply returns directly, not from keys derived locally as in
 * AkeCommandBase. The reply must contain the session keys tag. The encryption and MAC keys are
 * read every time, and the KEK keys only when both of their tags are present.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.ble.session.SessionCrypto;
import app.ble.session.TlvDocument;
import session.TlvView;

class AkeInTerminalModeSessionCrypto implements Command<SessionCrypto> {

    private final byte[] cardResponse;
    private final KeyNumber keyNumber;
    private final boolean global;

    AkeInTerminalModeSessionCrypto(final byte[] cardResponse,
                                   final KeyNumber keyNumber,
                                   final boolean global) {
        this.cardResponse = cardResponse;
        this.keyNumber = keyNumber;
        this.global = global;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        final ApduCommand apduCommand =
                SeosApduFactory.generalAuthenticateEccTerminalMode(keyNumber.keyReference(global));
        apduCommand.setData(cardResponse);
        return apduCommand;
    }

    @Override
    public SessionCrypto parseResponse(final byte[] bytes) {
        final TlvView tlvView = TlvDocument.parse(bytes);
        if (!tlvView.hasTag(TlvDocument.SESSION_KEYS_TAG)) {
            throw new SeosException(
                    "Invalid response, expected session keys tag in the authentication template");
        }

        // Each key is wrapped as an AES-128 key, which matches the algorithm passed to the result
        // below.
        final SymmetricKeyBc encKey = new SymmetricKeyBc(
                EncryptionAlgorithm.AES_128, tlvView.getBytes(TlvDocument.ENC_KEY_TAG));
        final SymmetricKeyBc macKey = new SymmetricKeyBc(
                EncryptionAlgorithm.AES_128, tlvView.getBytes(TlvDocument.MAC_KEY_TAG));
        // Both KEK tags must be present; if only one is, neither is read and the result is built
        // as if there were none.
        final boolean hasKekKeys = tlvView.hasTag(TlvDocument.KEK_ENC_KEY_TAG)
                && tlvView.hasTag(TlvDocument.KEK_MAC_KEY_TAG);

        SymmetricKeyBc kekEncKey = null;
        SymmetricKeyBc kekMacKey = null;
        if (hasKekKeys) {
            kekEncKey = new SymmetricKeyBc(
                    EncryptionAlgorithm.AES_128, tlvView.getBytes(TlvDocument.KEK_ENC_KEY_TAG));
            kekMacKey = new SymmetricKeyBc(
                    EncryptionAlgorithm.AES_128, tlvView.getBytes(TlvDocument.KEK_MAC_KEY_TAG));
        }
        // The session id tag fills the same result slot that the derived const0 fills in
        // AkeCommandBase.
        final byte[] const0 = tlvView.getBytes(TlvDocument.SESSION_ID_TAG);

        // The two-argument KeyDerivationResult is used when KEK keys are absent, so the KEK
        // variables are never passed while they are null.
        final SessionEstablishmentResult result = new SessionEstablishmentResult(
                EncryptionAlgorithm.AES_128,
                hasKekKeys
                        ? new KeyDerivationResult(encKey, macKey, kekEncKey, kekMacKey)
                        : new KeyDerivationResult(encKey, macKey),
                const0
        );
        return result.sessionCrypto();
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
