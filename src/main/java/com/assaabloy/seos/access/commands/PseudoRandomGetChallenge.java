package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;

import app.ble.session.MutualAuthCrypto;
import app.ble.session.TlvDocument;

/**
 * Implement GetChallenge, this class will read and validate the R.ICC from the incoming buffer
 * using information provided in the constructor.
 *
 */
class PseudoRandomGetChallenge extends GetChallenge {
    private final short counter;
    private final SymmetricKeyPair authenticationCrypto;

    PseudoRandomGetChallenge(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset,
            short counter, SelectionResult selectionResult) {
        super(symmetricAuthenticationKeyset);
        this.counter = counter;
        this.authenticationCrypto = symmetricAuthenticationKeyset.authenticationKeys(selectionResult);
    }

    /**
     * Parse response data into R.ICC.
     */
    @Override
    public byte[] parseResponse(byte[] response) {
        // The ICC value is checked against the counter before the base class extracts R.ICC, so a
        // mismatching challenge never reaches the caller.
        byte[] tlvEncodedIcc = TlvDocument.fromBytes(response).getValue(TlvDocument.ICC_TAG);
        MutualAuthCrypto.verifyChallengeResponse(authenticationCrypto, tlvEncodedIcc, counter, "R.ICC");
        return super.parseResponse(response);
    }
}
