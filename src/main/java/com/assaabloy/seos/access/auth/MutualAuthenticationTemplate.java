/*
 * Template for single-session mutual authentication: subclasses supply intermediate command
 * creators and one final creator, and authenticate runs them in order on the session. Each creator
 * receives the response data of the last executed command (null for the first), and a creator may
 * return null to skip its step. The final command's response is cast to SessionCrypto, which then
 * gets the KEK pair passed at construction.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionException;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.util.CommandCreator;
import com.assaabloy.seos.access.util.SeosException;

import java.util.List;

import lombok.SneakyThrows;
import app.ble.session.SessionCrypto;

public abstract class MutualAuthenticationTemplate {

    private final Session session;
    private final SymmetricKeyPair kekKeyPair;

    MutualAuthenticationTemplate(Session session, SymmetricKeyPair kekKeyPair) {
        this.session = session;
        this.kekKeyPair = kekKeyPair;
    }

    /**
     * Any status other than SUCCESS throws, so callers never read response data from a failed
     * command.
     */
    static void verify(CommandResult result, SessionException.Phase phase, String errorMessage) throws SessionException {
        if (result.status() != CommandResult.Status.SUCCESS)
            throw new SessionException(phase, errorMessage);
    }

    /**
     * SneakyThrows lets checked exceptions, such as those declared by verify, leave without a
     * throws clause.
     */
    @SneakyThrows
    public SessionCrypto authenticate() {
        try {
            List<CommandCreator<byte[], byte[]>> commandCreators = authenticationChain();
            CommandCreator<SessionCrypto, byte[]> commandCreator = finalCreator();
            byte[] data = null;
            for (CommandCreator<byte[], byte[]> creator : commandCreators) {
                Command<byte[]> command = creator.create(data);
                // A skipped step leaves data unchanged, so the next creator receives the response
                // of the last command that actually ran.
                if (command != null) {
                    CommandResult result = session.execute(command);
                    verify(result, SessionException.Phase.AUTHENTICATION, String.format("%s failed", command.getClass().getSimpleName()));
                    data = (byte[]) result.responseData();
                }
            }
            Command<SessionCrypto> command = commandCreator.create(data);
            CommandResult result = session.execute(command);
            verify(result, SessionException.Phase.AUTHENTICATION, String.format("%s failed", command.getClass().getSimpleName()));
            SessionCrypto sessionCrypto = (SessionCrypto) result.responseData();
            sessionCrypto.useKekKeyPair(kekKeyPair);
            return sessionCrypto;
        } catch (SeosException e) {
            throw new SessionException(SessionException.Phase.AUTHENTICATION, "Failed to authenticate", e);
        }
    }

    abstract List<CommandCreator<byte[], byte[]>> authenticationChain();

    abstract CommandCreator<SessionCrypto, byte[]> finalCreator();

}
