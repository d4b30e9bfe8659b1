package app.ble.session;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.seos.access.Session;
import com.assaabloy.seos.access.SessionParameters;
import com.assaabloy.seos.access.commands.Command;
import com.assaabloy.seos.access.commands.CommandResult;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * A Seos session on the secure element (SeosSecureElement.establishSession): runs on the session it wraps, and closing it
 * also closes the secure element connection that was opened for it.
 */
public class SecureSession implements Session {
    private final SecureElementConnection connection;
    private final Session session;

    public SecureSession(SecureElementConnection connection, Session session) {
        this.connection = connection;
        this.session = session;
    }

    @Override
    public <T> CommandResult<T> execute(Command<T> command) {
        return session.execute(command);
    }

    @Override
    public void close() {
        try {
            session.close();
        } finally {
            connection.close();
        }
    }

    @Override
    public boolean isOpen() {
        return session.isOpen();
    }

    @Override
    public void reSelect(SessionParameters parameters) {
        session.reSelect(parameters);
    }

    @Override
    public SelectionResult selectionResult() {
        return session.selectionResult();
    }
}
