package app.ble.session;

import kotlin.e.a.a_2;
import kotlin.e.b.l;
import kotlin.e.b.m;

public final class SessionSupplier extends m implements a_2 {
    public final IntentTimingLogger timingLogger;

    public final Session session() {
        DispatcherProvider provider = IntentTimingLogger.keysServiceOf(this.timingLogger);
        if (provider == null) {
            l.a();
        }

        return provider.getDispatcher();
    }

    @Override
    public Object invoke() {
        return this.session();
    }

    public SessionSupplier(IntentTimingLogger timingLogger) {
        super(0);
        this.timingLogger = timingLogger;
    }
}
