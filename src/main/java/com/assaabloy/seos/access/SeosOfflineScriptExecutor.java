package com.assaabloy.seos.access;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.util.SeosException;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a prepared script of APDUs, for example application management lines built offline,
 * without a session.
 */
public class SeosOfflineScriptExecutor {

    private final ApduConnection connection;

    public SeosOfflineScriptExecutor(final ApduConnection connection) {
        DataValidator.notNull(connection, "connection");
        this.connection = connection;
    }

    /**
     * Sends the commands in order. A response announcing more data is followed by GET RESPONSE
     * commands; an error status ends the script.
     *
     * @param commands the script
     * @return every response received, in order
     */
    public List<ApduResult> execute(final List<ApduCommand> commands) {
        final List<ApduResult> results = new ArrayList<>();
        for (final ApduCommand command : commands) {
            ApduResult result = send(command);
            results.add(result);
            while (result.isMoreDataStatus()) {
                result = send(SeosApduFactory.getResponseCommand(result.status()));
                results.add(result);
            }
            if (result.isErrorStatus()) {
                break;
            }
        }
        return results;
    }

    private ApduResult send(final ApduCommand command) {
        final ApduResult result = connection.send(command);
        if (result == null) {
            throw new SeosException("ApduConnection returned null while sending command" + command.toHexString());
        }
        return result;
    }
}
