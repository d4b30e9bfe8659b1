/*
 * Builds the APDU that selects the global ADF. It ignores the selection result passed in and, as a
 * VoidResultCommand, produces no result value.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Class implements Selection of GDF.
 *
 */
class SelectGdf extends VoidResultCommand {
    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.selectGlobalAdfCommand();
    }

    @Override
    public String toString() {
        return "Select GDF";
    }
}
