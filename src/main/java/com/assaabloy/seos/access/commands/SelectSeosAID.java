/*
 * Builds the SELECT by AID APDU for the Seos applet, using the AID from SeosConstants. The
 * selection result argument is ignored and no result value is produced.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosConstants;

/**
 * Class implementing SELECT AID for Seos Applet
 *
 */
class SelectSeosAID extends VoidResultCommand {
    SelectSeosAID() {
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid());
    }

    @Override
    public String toString() {
        return "Select Seos Application by AID";
    }
}
