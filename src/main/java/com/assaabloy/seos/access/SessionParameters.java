/*
 * Holds the immutable settings that SessionImpl reads when selecting and authenticating: the
 * selection, the required privacy keyset, an optional authentication keyset and KEK pair, and
 * several flags. Builder.build derives the secure-messaging requirement: left unset, it is true
 * exactly when an authentication keyset is given. disableSecureMessaging is the only builder
 * method that sets it, and it sets it to false. The constructor rejects a null privacy keyset or
 * selection, so build fails when either was never set.
 */
package com.assaabloy.seos.access;

import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.auth.AuthenticationKeyset;
import com.assaabloy.seos.access.auth.PrivacyKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

public class SessionParameters {
    /**
     * Built from whether the requirement was set explicitly on the builder. Since only
     * disableSecureMessaging sets it, true means that method was called, and reSelect then drops
     * secure messaging.
     */
    private final boolean secureMessagingDisabled;
    private final boolean requireSecureMessaging;
    private final boolean terminalPrivacyDisabled;
    private final boolean useDynamicKek;
    private final boolean useTestVectors;
    private final Select select;
    /**
     * May be null. Without it and without terminal parameters, SessionImpl builds no
     * authentication template.
     */
    private final AuthenticationKeyset authenticationKeyset;
    private final PrivacyKeyset privacyKeyset;
    /**
     * Null unless setStaticKeyEncryptionKey was called. It is passed to both the terminal and the
     * keyset authentication templates.
     */
    private final SymmetricKeyPair kekKeyPair;

    SessionParameters(boolean secureMessagingDisabled,
                      boolean requireSecureMessaging,
                      boolean useTestVectors,
                      Select select,
                      AuthenticationKeyset authenticationKeyset,
                      boolean useDynamicKek,
                      boolean terminalPrivacyDisabled,
                      PrivacyKeyset privacyKeyset,
                      SymmetricKeyPair kekKeyPair) {

        if (privacyKeyset == null) {
            throw new IllegalArgumentException("Privacy credential is required");
        }

        if (select == null) {
            throw new IllegalArgumentException("Select is required");
        }

        this.secureMessagingDisabled = secureMessagingDisabled;
        this.requireSecureMessaging = requireSecureMessaging;
        this.useTestVectors = useTestVectors;
        this.select = select;
        this.authenticationKeyset = authenticationKeyset;
        this.useDynamicKek = useDynamicKek;
        this.terminalPrivacyDisabled = terminalPrivacyDisabled;
        this.privacyKeyset = privacyKeyset;
        this.kekKeyPair = kekKeyPair;
    }

    AuthenticationKeyset getAuthenticationKeyset() {
        return authenticationKeyset;
    }

    public SymmetricKeyPair getKekKeyPair() {
        return kekKeyPair;
    }

    PrivacyKeyset getPrivacyKeyset() {
        return privacyKeyset;
    }

    Select getSelect() {
        return select;
    }

    boolean isRequireSecureMessaging() {
        return requireSecureMessaging;
    }

    boolean isSecureMessagingDisabled() {
        return secureMessagingDisabled;
    }

    boolean isTerminalPrivacyDisabled() {
        return terminalPrivacyDisabled;
    }

    boolean isUseAkeAuthentication() {
        // True only for an asymmetric keyset. SessionImpl passes the negation of this value as the
        // first argument of the keyset template.
        return (authenticationKeyset != null) && (authenticationKeyset instanceof AsymmetricAuthenticationKeyset);
    }

    boolean isUseDynamicKek() {
        return useDynamicKek;
    }

    boolean isUseTestVectors() {
        return useTestVectors;
    }

    public static class Builder {
        private SymmetricKeyPair kekKeyPair;
        private boolean disableTerminalPrivacy = false;
        private Select select;
        private boolean useTestVectors = false;
        private AuthenticationKeyset authenticationKeyset;
        private PrivacyKeyset privacyKeyset;
        private boolean useDynamicKek = false;
        /**
         * Null means not set, which lets build tell a default apart from an explicit choice.
         */
        private Boolean requireSecureMessaging;

        public SessionParameters build() {
            boolean explicitRequireSecureMessaging = requireSecureMessaging != null;
            Boolean requireSecureMessaging = this.requireSecureMessaging;

            if (requireSecureMessaging == null) {
                // With a keyset and no disable call the requirement is true; with neither, it is
                // false.
                requireSecureMessaging = authenticationKeyset != null;
            } else if (requireSecureMessaging && authenticationKeyset == null) {
                throw new IllegalArgumentException("Secure messaging requires an authentication credential");
            }

            // The explicit-set flag becomes the secureMessagingDisabled argument.
            return new SessionParameters(explicitRequireSecureMessaging,
                                         requireSecureMessaging,
                                         useTestVectors,
                                         select,
                                         authenticationKeyset,
                                         useDynamicKek,
                                         disableTerminalPrivacy,
                                         privacyKeyset,
                                         kekKeyPair);
        }

        public Builder disableSecureMessaging() {
            requireSecureMessaging = false;
            return this;
        }

        public Builder disableTerminalPrivacy() {
            disableTerminalPrivacy = true;
            return this;
        }

        public Builder enableTestVectors() {
            useTestVectors = true;
            return this;
        }

        public Builder setAuthenticationKeyset(AuthenticationKeyset keySet) {
            authenticationKeyset = keySet;
            return this;
        }

        public Builder setPrivacyKeyset(final PrivacyKeyset keySet) {
            privacyKeyset = keySet;
            return this;
        }

        public Builder setSelection(Select value) {
            select = value;
            return this;
        }

        /**
         * The arguments go into the pair in the order private KEK, public KEK.
         */
        public Builder setStaticKeyEncryptionKey(final SymmetricKey privateKek, final SymmetricKey publicKek) {
            this.kekKeyPair = new SymmetricKeyPair(privateKek, publicKek);
            return this;
        }
    }
}
