package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.domain.SelectionResult;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.SessionCrypto;

/**
 * Handles secure parsing of single response.
 *
 * <p>Provides chainAndSecure and parse response methods by extending {@link CommandParser}.
 */
class SingleCommandResponseParser<T> extends CommandParser<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(SingleCommandResponseParser.class);

    private final SessionCrypto sessionCrypto;
    private final boolean requireSecureMessaging;

    // This class tracks state and is reset for each command
    private ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();
    /**
     * chainAndSecureCommand() sets this to the number of APDUs built. appendAndDecryptResponse()
     * refuses to run before that.
     */
    private int responsesToProcess = -1; // -1 means parser needs to be initialized using chainAndSecure

    SingleCommandResponseParser(final SessionCrypto sessionCrypto, final boolean requireSecureMessaging) {
        this.sessionCrypto = sessionCrypto;
        this.requireSecureMessaging = requireSecureMessaging;
    }

    private boolean useSecureMessaging(final Command<T> cmd) {
        return requireSecureMessaging && sessionCrypto != null && cmd.supportsSecureMessaging();
    }

    /**
     * Called after each response is received to append and parse response.
     *
     * @param cmd Command executed
     * @param response Response to parse
     * @return partial command result or full result
     */
    PartialCommandResult<T> appendAndDecryptResponse(final Command<T> cmd, final ApduResult response) {
        if (responsesToProcess == -1) {
            throw new IllegalStateException("response parser is uninitialized");
        }

        // Data is appended even on non-valid statuses, so the buffer holds every data-bearing
        // reply in order.
        if (response.hasData()) {
            readBuffer.write(response.data(), 0, response.data().length);
        }

        // A non-valid status yields a status-only result. It is partial only when the status
        // signals more data, and then the counter is not decremented.
        if (!response.isValidStatus()) {
            return new PartialCommandResult<>(new CommandResult<>(response.status()),
                                              response.isMoreDataStatus() ? PartialCommandResult.State.PARTIAL_RESPONSE : PartialCommandResult.State.FULL);
        }

        // Each valid response decrements the counter, and the response that brings it to zero
        // parses the whole buffer. For example, with 2 chained APDUs the first valid reply gives
        // PARTIAL_RESPONSE and the second gives FULL, with both payloads concatenated.
        if (--responsesToProcess <= 0) {
            // Secure parsing applies only when messaging is required, crypto is present and the
            // command supports it. Otherwise the raw bytes go to the command.
            final T responseData = cmd.parseResponse(useSecureMessaging(cmd) ?
                                                     SecureResponseUtil.parseSecureData(sessionCrypto, readBuffer.toByteArray(), response.status(), LOGGER) :
                                                     readBuffer.toByteArray());
            return new PartialCommandResult<>(new CommandResult<>(response.status(), responseData, response.toHexString()), PartialCommandResult.State.FULL);
        } else {
            return new PartialCommandResult<>(new CommandResult<>(response.status()), PartialCommandResult.State.PARTIAL_RESPONSE);
        }
    }

    /**
     * Called once to do command chaining and secure messaging for command.
     *
     * @param cmd Command
     * @return List of APDU commands to send
     */
    List<ApduCommand> chainAndSecureCommand(final Command<T> cmd, final SelectionResult aid) {
        List<ApduCommand> apduCommands = super.chainAndSecureCommand(cmd, aid, sessionCrypto, requireSecureMessaging);
        // A fresh buffer ensures data from an earlier command never leaks into this one's result.
        readBuffer = new ByteArrayOutputStream();
        responsesToProcess = apduCommands.size();
        return apduCommands;
    }
}
