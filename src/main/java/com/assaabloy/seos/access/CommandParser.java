package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.MultiApduCommand;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.session.SessionCrypto;

/**
 * Turns a command into the APDUs to send: the command's own APDUs, each wrapped for secure
 * messaging when that applies, and split by ISO/IEC 7816-4 command chaining when its data does
 * not fit one short APDU.
 */
abstract class CommandParser<T> {

    /**
     * @param cmd                    the command
     * @param aid                    result of the current selection
     * @param sessionCrypto          session crypto, or null before authentication
     * @param requireSecureMessaging whether the session requires secure messaging
     * @return the APDUs in sending order
     */
    List<ApduCommand> chainAndSecureCommand(final Command<T> cmd, final SelectionResult aid,
                                            final SessionCrypto sessionCrypto, final boolean requireSecureMessaging) {
        final List<ApduCommand> commands = new ArrayList<>();
        commands.add(cmd.createCommand(aid));
        if (cmd instanceof MultiApduCommand) {
            commands.addAll(((MultiApduCommand<T>) cmd).createAdditionalCommands(aid));
        }

        final boolean secure = requireSecureMessaging && sessionCrypto != null && cmd.supportsSecureMessaging();
        final List<ApduCommand> apdus = new ArrayList<>();
        for (final ApduCommand command : commands) {
            apdus.addAll(chain(secure ? secure(command, sessionCrypto) : command));
        }
        return apdus;
    }

    /**
     * The CLA gets the secure messaging bits and the data becomes the secure messaging data
     * objects; the header with those bits is what the MAC covers.
     */
    private static ApduCommand secure(final ApduCommand command, final SessionCrypto sessionCrypto) {
        final ApduCommand secured = command.copyWithoutData(true, false);
        secured.setData(sessionCrypto.wrapCommand(secured, command.getData(), command.getLe()).toBytes());
        return secured;
    }

    /**
     * Data longer than one APDU allows is sent in parts of at most 255 bytes; every part but the
     * last has the chaining bit set in its CLA.
     */
    private static List<ApduCommand> chain(final ApduCommand command) {
        final byte[] data = command.getData();
        if (data.length <= ApduCommand.APDU_DATA_MAX_LENGTH) {
            return Arrays.asList(command);
        }

        final List<ApduCommand> parts = new ArrayList<>();
        for (int offset = 0; offset < data.length; offset += ApduCommand.APDU_DATA_MAX_LENGTH) {
            final int end = Math.min(offset + ApduCommand.APDU_DATA_MAX_LENGTH, data.length);
            final ApduCommand part = command.copyWithoutData(command.usesSecureMessaging(), end < data.length);
            part.setData(Arrays.copyOfRange(data, offset, end));
            parts.add(part);
        }
        return parts;
    }
}
