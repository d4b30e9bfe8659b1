/*
 * Selects an application by a sequence of OIDs with the administrative select APDU, reusing the
 * OID list and privacy keyset held by SelectAdfWithPrivacy.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.Arrays;

class AdminSelectAdfWithPrivacy extends SelectAdfWithPrivacy {

    AdminSelectAdfWithPrivacy(
            final PrivacyKeyset privacyKeyset, final Oid firstOid, final Oid... otherOids) {
        super(privacyKeyset, firstOid, otherOids);
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        // The selection result is ignored, so the APDU depends only on the OIDs the parent class
        // holds.
        return SeosApduFactory.adminSelectAdfCommand(oids());
    }

    @Override
    public String toString() {
        return "Select ADF by Sequence of OIDs {oids=" + Arrays.toString(getOids()) + "}";
    }
}
