/*
 * Bundles what a terminal-mode authenticated key exchange needs: the card's connection and session
 * parameters, plus key numbers and global-key flags for both the terminal and the card. Instances
 * are built only through Builder, whose build passes unset references as null for the constructor
 * to reject. terminalSession is the only mutable field. SessionImpl.doTerminalAuthentication sets
 * it before asking the card connection for a session, and the terminal template receives it
 * through getTerminalSession.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.DataValidator;

public class TerminalAkeParameters {
    private final SeosConnection cardSeosConnection;
    private final SessionParameters cardSessionParameters;
    private final KeyNumber terminalKeyNumber;
    /**
     * A wrapper type, but always assigned from a primitive, so it is never null.
     */
    private final Boolean terminalGlobalKey;
    private final KeyNumber cardKeyNumber;
    /**
     * Also filled from a primitive, so never null. SessionImpl.authenticate copies it into
     * globalAuthentication.
     */
    private final Boolean cardGlobalKey;

    /**
     * Null until SessionImpl.doTerminalAuthentication stores the session that is running the
     * command.
     */
    private Session terminalSession;

    private TerminalAkeParameters(SeosConnection cardSeosConnection,
                                  SessionParameters cardSessionParameters,
                                  KeyNumber terminalKeyNumber,
                                  boolean terminalGlobalKey,
                                  KeyNumber cardKeyNumber,
                                  boolean cardGlobalKey) {
        DataValidator.notNull(cardSeosConnection, "cardSeosConnection");
        DataValidator.notNull(cardSessionParameters, "cardSessionParameters");
        DataValidator.notNull(terminalKeyNumber, "terminalKeyNumber");
        DataValidator.notNull(cardKeyNumber, "cardKeyNumber");
        // With terminal parameters present, SessionImpl.authenticate takes the terminal route and
        // never reads this keyset.
        DataValidator.isNull(cardSessionParameters.getAuthenticationKeyset(), "authenticationKeySet");

        this.cardSeosConnection = cardSeosConnection;
        this.cardSessionParameters = cardSessionParameters;
        this.terminalKeyNumber = terminalKeyNumber;
        this.terminalGlobalKey = terminalGlobalKey;
        this.cardKeyNumber = cardKeyNumber;
        this.cardGlobalKey = cardGlobalKey;
    }

    public Boolean getCardGlobalKey() {
        return cardGlobalKey;
    }

    public KeyNumber getCardKeyNumber() {
        return cardKeyNumber;
    }

    SeosConnection getCardSeosConnection() {
        return cardSeosConnection;
    }

    SessionParameters getCardSessionParameters() {
        return cardSessionParameters;
    }

    public Boolean getTerminalGlobalKey() {
        return terminalGlobalKey;
    }

    public KeyNumber getTerminalKeyNumber() {
        return terminalKeyNumber;
    }

    Session getTerminalSession() {
        return terminalSession;
    }

    void setTerminalSession(Session terminalSession) {
        this.terminalSession = terminalSession;
    }

    public static class Builder {
        private SeosConnection cardApduConnection;
        private SessionParameters cardSessionParameters;
        private KeyNumber terminalKeyNumber;
        /**
         * Both global-key flags default to false when their setters are not called.
         */
        private boolean terminalGlobalKey;
        private KeyNumber cardKeyNumber;
        private boolean cardGlobalKey;

        /**
         * Unset connection, card parameters or key numbers reach the constructor as null and are
         * rejected there.
         */
        public TerminalAkeParameters build() {
            return new TerminalAkeParameters(cardApduConnection, cardSessionParameters, terminalKeyNumber, terminalGlobalKey, cardKeyNumber, cardGlobalKey);
        }

        public Builder setCardGlobalKey(final boolean cardGlobalKey) {
            this.cardGlobalKey = cardGlobalKey;
            return this;
        }

        public Builder setCardKeyNumber(final KeyNumber cardKeyNumber) {
            this.cardKeyNumber = cardKeyNumber;
            return this;
        }

        public Builder setCardSeosConnection(final SeosConnection cardApduConnection) {
            this.cardApduConnection = cardApduConnection;
            return this;
        }

        public Builder setCardSessionParameters(final SessionParameters cardSessionParameters) {
            this.cardSessionParameters = cardSessionParameters;
            return this;
        }

        public Builder setTerminalGlobalKey(final boolean terminalGlobalKey) {
            this.terminalGlobalKey = terminalGlobalKey;
            return this;
        }

        public Builder setTerminalKeyNumber(final KeyNumber terminalKeyNumber) {
            this.terminalKeyNumber = terminalKeyNumber;
            return this;
        }
    }
}
