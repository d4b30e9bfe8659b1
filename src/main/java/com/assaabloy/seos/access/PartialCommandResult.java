package com.assaabloy.seos.access;

import com.assaabloy.seos.access.commands.CommandResult;

/**
 * Result after one response APDU of a command: either final or waiting for more responses.
 */
final class PartialCommandResult<T> {

    enum State {
        /** More response APDUs belong to the command. */
        PARTIAL_RESPONSE,
        /** The command's result is complete. */
        FULL
    }

    private final CommandResult<T> result;
    private final State state;

    PartialCommandResult(final CommandResult<T> result, final State state) {
        this.result = result;
        this.state = state;
    }

    boolean isPartial() {
        return state == State.PARTIAL_RESPONSE;
    }

    CommandResult<T> result() {
        return result;
    }
}
