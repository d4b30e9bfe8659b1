package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.SelectionCommands;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.CommandCreator;

import java.util.Collections;
import java.util.List;

import app.ble.session.SessionCrypto;

/**
 * The Symmetric Authentication commands.
 */
class SymmetricAuthentication extends MutualAuthenticationTemplate {
    private final AuthenticationKeyset authenticationKeyset;
    private final SelectionResult selectionResult;
    private final boolean useTestVectors;

    /**
     * Create a new Symmetric Authentication session.
     * @param session the {@link Session} to use
     * @param sessionKeys the {@link SymmetricKeyPair} to use
     * @param authenticationKeyset the {@link AuthenticationKeyset} to use
     * @param selectionResult the {@link SelectionResult} from earlier ADF selection
     * @param useTestVectors support for the <i>test vectors</i>
     */
    SymmetricAuthentication(Session session, SymmetricKeyPair sessionKeys, AuthenticationKeyset authenticationKeyset, SelectionResult selectionResult, boolean useTestVectors) {
        super(session, sessionKeys);
        this.authenticationKeyset = authenticationKeyset;
        this.selectionResult = selectionResult;
        this.useTestVectors = useTestVectors;
    }

    /**
     * Symmetric authentication needs just one round before the final step: a GENERAL AUTHENTICATE
     * that fetches the challenge.
     */
    @Override
    List<CommandCreator<byte[], byte[]>> authenticationChain() {
        return Collections.singletonList(new CommandCreator<byte[], byte[]>() {
            @Override
            public Command<byte[]> create(byte[] ignored) {
                // The cast assumes the keyset given to the constructor is a
                // SymmetricAuthenticationKeyset; any other keyset fails here with
                // ClassCastException.
                return SelectionCommands.generalAuthenticateGetChallenge((SymmetricAuthenticationKeyset)authenticationKeyset);
            }
        });
    }

    /**
     * The challenge response from the chain becomes the input to mutual authentication, which
     * produces the session crypto.
     */
    @Override
    CommandCreator<SessionCrypto, byte[]> finalCreator() {
        return new CommandCreator<SessionCrypto, byte[]>() {
            @Override
            public Command<SessionCrypto> create(byte[] challengeResponse) {
                // The selection result supplies the data that keysets use for their algorithms and
                // any derivation; the flag switches on test-vector handling.
                return SelectionCommands.generalAuthenticateMutualAuthentication(
                    (SymmetricAuthenticationKeyset)authenticationKeyset, challengeResponse, selectionResult, useTestVectors
                );
            }
        };
    }
}
