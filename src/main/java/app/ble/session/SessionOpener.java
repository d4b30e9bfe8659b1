/*
 * Supplies a session config by resetting the secure element state store and flushing the result
 * sink, then wrapping the callback in a new notifier.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.MobileKeysCallback;

public class SessionOpener implements SessionProvider {
    private final MobileKeysCallback callback;
    private final ResultSink session;
    private final SecureElementStateStore manager;

    public SessionOpener(MobileKeysCallback callback, ResultSink session, SecureElementStateStore manager) {
        this.callback = callback;
        this.session = session;
        this.manager = manager;
    }

    @Override
    public Controllable getSessionConfig() {
        // Both clean-up steps run on every call, before the notifier is created.
        manager.reset();
        session.flush();
        return new TransactionResultNotifier(callback);
    }
}
