/*
 * A zero-argument callback: invoking it fetches the scan service's session thread and posts a stop
 * task to that thread, returning Unit as Function0 requires.
 */
package app.ble.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectLambda extends Lambda implements Function0 {
    public final KeyScanService controller;

    public ConnectLambda(KeyScanService keyScanService) {
        super(0);
        controller = keyScanService;
    }

    public final void connect() {
        LooperHandlerThread session = KeyScanService.getSession(controller);
        // With no session there is nothing to stop, so the call does nothing.
        if (session != null) {
            session.sendMessage(new SessionStopTask(session));
        }
    }

    @Override
    public Object invoke() {
        connect();
        return Unit.INSTANCE;
    }
}
