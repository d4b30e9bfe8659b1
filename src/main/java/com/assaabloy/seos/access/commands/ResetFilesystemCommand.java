/*
 * Clears the file system and re-initializes it with default parameters, sent as a two-APDU
 * sequence. createCommand supplies the clear command. createAdditionalCommands supplies exactly
 * one follow-up Initialize File System command, built from the SeosConstants defaults.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosConstants;

import java.util.Arrays;
import java.util.List;

/**
 * Using the command "CLEAR FILE SYSTEM", followed by "Initialize File System"
 * with the default parameters.
 */
public class ResetFilesystemCommand implements MultiApduCommand<Void> {

    @Override
    public List<ApduCommand> createAdditionalCommands(SelectionResult selectionResult) {
        // Prep command for next step
        return Arrays.asList(new ApduCommand[]{SeosApduFactory.initializeFileSystemCommand(SeosConstants.getDefaultInitFilesystemParams())});
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        return SeosApduFactory.clearFileSystemCommand();
    }

    @Override
    public Void parseResponse(byte[] response) {
        // The response bytes are not inspected; every response, including null, yields null.
        return null;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }

    @Override
    public String toString() {
        return "Reset Filesystem";
    }
}
