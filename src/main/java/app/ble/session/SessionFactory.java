/*
 * Interface that builds a Session from a callback, API client, connection context, secure-element
 * state store, pending-command queue and application properties, and returns the current one.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;

import java.util.List;
import java.util.Queue;

public interface SessionFactory {
    Session createSession(MobileKeysCallback mobileKeysCallback, ApiClient apiClient, ConnectionContext sessionConfig, SecureElementStateStore secureElementStateStore, Queue<PendingCommand> queue, List<? extends ApplicationProperty> list);

    Session getSession();
}
