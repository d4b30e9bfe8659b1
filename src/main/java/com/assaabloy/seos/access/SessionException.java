package com.assaabloy.seos.access;

/**
 * Thrown when a session cannot be established, naming the phase that failed.
 */
public class SessionException extends Exception {

    /**
     * The step of session establishment.
     */
    public enum Phase {
        /** Selecting the GDF or an ADF. */
        SELECT_DF,
        /** Mutual authentication with the card. */
        AUTHENTICATION
    }

    private final Phase phase;

    public SessionException(final Phase phase, final String message) {
        super(message);
        this.phase = phase;
    }

    public SessionException(final Phase phase, final String message, final Throwable cause) {
        super(message, cause);
        this.phase = phase;
    }

    /**
     * @return the phase that failed
     */
    public Phase phase() {
        return phase;
    }
}
