package com.assaabloy.seos.access;

import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * A logical connection to the card: an ADF or the GDF is selected and, when an authentication
 * keyset was given, commands run under secure messaging with the session keys.
 */
public interface Session {

    /**
     * Sends the command's APDUs and parses the card's responses.
     *
     * @param command the command
     * @param <T>     type of the parsed response
     * @return the status and, on success, the parsed response
     */
    <T> CommandResult<T> execute(Command<T> command);

    /**
     * Closes the session; later calls to {@link #execute} fail.
     */
    void close();

    /**
     * @return false once the session is closed
     */
    boolean isOpen();

    /**
     * Selects and authenticates again within this session, for example another ADF.
     *
     * @param parameters selection and keysets to use
     */
    void reSelect(SessionParameters parameters);

    /**
     * @return the result of the current selection
     */
    SelectionResult selectionResult();
}
