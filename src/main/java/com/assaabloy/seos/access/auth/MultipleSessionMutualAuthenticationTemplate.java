/*
 * Runs mutual authentication across a local and a remote session, relaying each step's response
 * between two command chains before a final local command produces the SessionCrypto. In step i,
 * the local command gets the previous remote response (null at first), and its response feeds
 * remote command i. For two steps the flow is local0(null), remote0, local1, remote1, and then the
 * final creator gets remote1's response. Both chains must have equal length, checked at
 * construction and again on each authenticate call.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.util.CommandCreator;
import com.assaabloy.seos.access.util.SeosException;

import java.util.List;

import lombok.SneakyThrows;
import app.ble.session.SessionCrypto;

abstract class MultipleSessionMutualAuthenticationTemplate extends MutualAuthenticationTemplate {

    private final Session localSession;
    private final SymmetricKeyPair kekKeyPair;
    /**
     * The base class keeps its session and KEK pair private, so this class holds its own
     * references to drive the local session and attach the KEK pair.
     */
    private final Session remoteSession;

    MultipleSessionMutualAuthenticationTemplate(Session localSession, SymmetricKeyPair kekKeyPair, Session remoteSession) {
        super(localSession, kekKeyPair);
        this.localSession = localSession;
        this.kekKeyPair = kekKeyPair;
        this.remoteSession = remoteSession;
        DataValidator.ofEqualSize(authenticationChain(), remoteChain(), "local commands", "remote commands");
    }

    @Override
    @SneakyThrows
    public SessionCrypto authenticate() {
        DataValidator.ofEqualSize(authenticationChain(), remoteChain(), "local commands", "remote commands");
        try {
            List<CommandCreator<byte[], byte[]>> localChain = authenticationChain();
            List<CommandCreator<byte[], byte[]>> remoteChain = remoteChain();
            CommandCreator<SessionCrypto, byte[]> finalCommandCreator = finalCreator();
            byte[] data = null;
            for (int i = 0; i < localChain.size(); ++i) {
                CommandResult localResult = localSession.execute(localChain.get(i).create(data));
                verify(localResult, SessionException.Phase.AUTHENTICATION, "Local authentication failed at APDU #" + i);
                // Every index runs on both sessions; unlike the single-session template, nothing
                // here skips a null command.
                CommandResult remoteResult = remoteSession.execute(remoteChain.get(i).create((byte[]) localResult.responseData()));
                verify(remoteResult, SessionException.Phase.AUTHENTICATION, "Remote authentication failed at APDU #" + i);
                data = (byte[]) remoteResult.responseData();
            }
            Command<SessionCrypto> finalCommand = finalCommandCreator.create(data);
            CommandResult result = localSession.execute(finalCommand);
            verify(result, SessionException.Phase.AUTHENTICATION, String.format("%s failed", finalCommand.getClass().getSimpleName()));
            SessionCrypto sessionCrypto = (SessionCrypto) result.responseData();
            sessionCrypto.useKekKeyPair(kekKeyPair);
            return sessionCrypto;
        } catch (SeosException e) {
            // Any SeosException from creating or executing a command is rewrapped as an
            // AUTHENTICATION-phase SessionException that carries it as the cause.
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Failed to authenticate", e);
        }
    }

    abstract List<CommandCreator<byte[], byte[]>> remoteChain();

}
