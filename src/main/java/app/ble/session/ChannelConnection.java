/*
 * Maps each SecureElementConnection call onto a SeosAppletSession. open personalizes the session
 * with the default key and empty key material, and the connection counts as open while the session
 * is authenticated. Selects and commands go straight to session.transmit and return its result.
 * removeVault resets the session's file system and then tells every registered listener.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.secureelement.AsynchronousUninstallParameters;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementListener;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection to the software secure element: opening personalizes the Seos applet session, commands go through
 * it, and removing the vault clears its file system.
 */
public class ChannelConnection implements SecureElementConnection {
    private final SeosAppletSession session;
    private final ResponseParser responseParser;
    /**
     * A copy-on-write list, so removeVault can iterate while listeners register or unregister.
     */
    private final List<SecureElementListener> listeners = new CopyOnWriteArrayList<>();

    public ChannelConnection(SeosAppletSession session, ResponseParser responseParser) {
        this.session = session;
        this.responseParser = responseParser;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public boolean isConnectionOpen() {
        // Reflects session authentication rather than whether open was called.
        return session.isAuthenticated();
    }

    @Override
    public void open() {
        session.personalize(KeyMaterial.getDefaultKey(), KeyMaterial.empty());
    }

    @Override
    public void close() {
        session.close();
    }

    @Override
    public void registerListener(SecureElementListener secureElementListener) {
        listeners.add(secureElementListener);
    }

    @Override
    public void unregisterListener(SecureElementListener secureElementListener) {
        listeners.remove(secureElementListener);
    }

    @Override
    public ApduResult select(byte[] aid, boolean deactivateOtherConnections) {
        // deactivateOtherConnections is ignored; the AID is wrapped in a SELECT command from
        // SeosApduFactory.
        return session.transmit(SeosApduFactory.selectAidCommand(aid));
    }

    @Override
    public ApduResult select(byte[] aid) {
        return select(aid, false);
    }

    @Override
    public ApduResult send(ApduCommand apduCommand) {
        return session.transmit(apduCommand);
    }

    @Override
    public boolean removeVault() {
        session.resetFileSystem();
        for (SecureElementListener listener : listeners) {
            listener.onSecureElementChange();
        }
        // Returns true once every listener has been told.
        return true;
    }

    @Override
    public UninstallResult uninstall(AsynchronousUninstallParameters params) {
        // Uninstalling is never supported here, whatever the parameters.
        return UninstallResult.NOT_SUPPORTED;
    }
}
