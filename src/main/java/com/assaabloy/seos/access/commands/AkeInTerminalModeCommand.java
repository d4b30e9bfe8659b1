/*
 * Marker command that only carries TerminalAkeParameters; it cannot be run through the normal
 * create-and-parse path.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.TerminalAkeParameters;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.domain.SelectionResult;

public class AkeInTerminalModeCommand implements Command<Session> {

    private final TerminalAkeParameters parameters;

    AkeInTerminalModeCommand(final TerminalAkeParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        // Both command methods throw IllegalStateException, so getParameters is the only member
        // that gives anything usable.
        throw new IllegalStateException(
                "This command is not supposed to be used like a regular command");
    }

    @Override
    public Session parseResponse(final byte[] bytes) {
        throw new IllegalStateException(
                "This command is not supposed to be used like a regular command");
    }

    /**
     * Returns the parameters exactly as they were passed in; the constructor does not reject null.
     */
    public TerminalAkeParameters getParameters() {
        return parameters;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
