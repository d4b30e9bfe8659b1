/*
 * Zero-argument function that, when invoked, looks up the dispatcher provider of the given
 * IntentTimingLogger and returns that provider's dispatcher, fetching it again on each call.
 */
package app.ble.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionSupplier extends Lambda implements Function0 {
    public final IntentTimingLogger timingLogger;

    public final ResultSink session() {
        DispatcherProvider provider = IntentTimingLogger.keysServiceOf(this.timingLogger);
        // A missing provider ends in a NullPointerException, not a null result.
        if (provider == null) {
            Intrinsics.throwNpe();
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
