package app.ble.session;

import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A reader session over a secure element connection.
 * 
 */
public class SecureElementSession implements ReaderSession {
    private static final Logger log = LoggerFactory.getLogger(SecureElementSession.class);

    private final SecureElementConnection connection;
    private boolean open;

    /**
     * Initializes an instance of {@link SecureElementSession}.
     * 
     * @param connection The {@link SecureElementConnection}.
     * @param aid The application identifier.
     */
    public SecureElementSession(SecureElementConnection connection, byte[] aid, boolean endpoint) {
        this.connection = connection;
        this.connection.select(aid, endpoint);
        this.open = true;
    }

    private void requireOpen() {
        if (!isSessionOpen()) {
            throw new IllegalStateException(TextCodec.decodeText("", 'Ñ', 'ª', '\u0003'));
        }
    }

    /**
     * Closes the session.
     */
    @Override
    public void close() {
        if (open) {
            if (connection.isConnectionOpen()) {
                connection.close();
            }
            open = false;
        }
    }

    /**
     * Determines whether the session is open.
     * 
     * @return Is the session open.
     */
    @Override
    public boolean isSessionOpen() {
        return this.open && this.connection.isConnectionOpen();
    }

    /**
     * Processes the specified command.
     * 
     * @param command The command.
     * @return The {@link ApduResult}.
     */
    @Override
    public ApduResult process(ApduCommand command) {
        requireOpen();
        
        try {
            return this.connection.send(command);
        } catch (Exception e) {
            return new ApduResult(StatusWord.UNKNOWN.toBytes());
        }
    }

}
