/*
 * Supplies a session configuration by opening a connection on the given secure element and then
 * returning a notifier that wraps the callback. Each call opens a new connection first, before the
 * notifier exists.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public class ConnectionFactory implements SessionProvider
{
    private final SeosSecureElement sessionFactory;
    private final MobileKeysCallback callback;

    public ConnectionFactory(SeosSecureElement sessionFactory, MobileKeysCallback callback) {
        this.sessionFactory = sessionFactory;
        this.callback = callback;
    }

    @Override
    public Controllable getSessionConfig(){
        ConnectionOpener connectionOpener = new ConnectionOpener(sessionFactory);
        connectionOpener.open();
        return new TransactionResultNotifier(callback);
    }
}
