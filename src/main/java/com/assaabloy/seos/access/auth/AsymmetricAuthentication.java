/*
 * Builds the command sequence that the base template runs for asymmetric mutual authentication
 * over one session. With terminal privacy disabled, the chain is empty and the only command is the
 * non-privacy exchange that yields the SessionCrypto. Otherwise, one ephemeral exchange runs
 * first, and its response data is handed to the certificate exchange that yields the
 * SessionCrypto. The keyset and both flags are fixed at construction and read each time a command
 * is created.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.AuthenticatedKeyExchangeCommands;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.util.CommandCreator;

import java.util.Collections;
import java.util.List;

import app.ble.session.SessionCrypto;

class AsymmetricAuthentication extends MutualAuthenticationTemplate {

    private final AuthenticationKeyset authenticationKeyset;
    private final boolean terminalPrivacyDisabled;
    private final boolean isUseDynamicKek;

    AsymmetricAuthentication(Session session, SymmetricKeyPair kekKeyPair, AuthenticationKeyset authenticationKeyset,
            boolean terminalPrivacyDisabled, boolean isUseDynamicKek) {
        super(session, kekKeyPair);
        this.authenticationKeyset = authenticationKeyset;
        this.terminalPrivacyDisabled = terminalPrivacyDisabled;
        this.isUseDynamicKek = isUseDynamicKek;
    }

    @Override
    List<CommandCreator<byte[], byte[]>> authenticationChain() {
        // With privacy disabled no intermediate step runs, so the template passes null data to the
        // final creator.
        if (terminalPrivacyDisabled)
            return Collections.emptyList();
        else
            return Collections
                    .singletonList(new CommandCreator<byte[], byte[]>() {
                        @Override
                        public Command<byte[]> create(byte[] data) {
                            // The incoming data is null here because this is the first step; the
                            // keyset must implement AsymmetricAuthenticationKeyset, or this cast
                            // fails at the moment the command is created.
                            return AuthenticatedKeyExchangeCommands.TerminalPrivacy.ephemeralExchange(((AsymmetricAuthenticationKeyset) authenticationKeyset), isUseDynamicKek);
                        }
                    });
    }

    @Override
    CommandCreator<SessionCrypto, byte[]> finalCreator() {
        if (terminalPrivacyDisabled)
            return new CommandCreator<SessionCrypto, byte[]>() {
                @Override
                public Command<SessionCrypto> create(byte[] data) {
                    return AuthenticatedKeyExchangeCommands.NoTerminalPrivacy.command((AsymmetricAuthenticationKeyset) authenticationKeyset, isUseDynamicKek);
                }
            };
        else
            return new CommandCreator<SessionCrypto, byte[]>() {
                @Override
                public Command<SessionCrypto> create(byte[] data) {
                    // Receives the ephemeral exchange's response bytes, which the template passes
                    // on as data.
                    return AuthenticatedKeyExchangeCommands.TerminalPrivacy.certificateExchange((AsymmetricAuthenticationKeyset) authenticationKeyset, isUseDynamicKek, data);
                }
            };
    }

}
