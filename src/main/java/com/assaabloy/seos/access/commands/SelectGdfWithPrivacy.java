/*
 * Selects the global ADF while asking for a response protected by the privacy keyset, and turns
 * that response into a SelectionResult holding the algorithms, OID and diversifier. Only the
 * keyset's key reference goes into the command. The keyset's privacy keys are used when
 * PrivacyUtils decrypts and verifies the reply.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;

/**
 * Class implements Selection of GDF with privacy protection.
 *
 */
class SelectGdfWithPrivacy
        implements Command<SelectionResult> {

    private final PrivacyKeyset privacyKeyset;

    SelectGdfWithPrivacy(PrivacyKeyset privacyKeyset) {
        this.privacyKeyset = privacyKeyset;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.selectGlobalAdfWithResponseCommand(privacyKeyset.keyReference());
    }

    /**
     * Parse response data into chosen algorithm and returned diversifier
     */
    @Override
    public SelectionResult parseResponse(byte[] response) {
        // Unsupported algorithm ids or an empty payload surface as SeosException.
        return PrivacyUtils.parseSelectResponse(privacyKeyset, response);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        return "Select GDF with Privacy {" +
                "privacyKeyset=" + HexUtils.toHex(privacyKeyset.keyReference()) +
                '}';
    }
}
