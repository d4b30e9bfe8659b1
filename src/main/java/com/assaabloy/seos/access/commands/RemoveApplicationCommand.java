/*
 * Builds a Remove Application APDU for the OID given at construction. The selection result passed
 * to createCommand is not used, and as a VoidResultCommand it yields no result value.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * Class for removing application
 */
class RemoveApplicationCommand
        extends VoidResultCommand {
    private final Oid oidToRemove;

    RemoveApplicationCommand(Oid oid) {
        oidToRemove = oid;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.removeApplicationCommand(oidToRemove);
    }

    @Override
    public String toString() {
        return "Remove Application {" +
                "oid=" + oidToRemove +
                '}';
    }

}
