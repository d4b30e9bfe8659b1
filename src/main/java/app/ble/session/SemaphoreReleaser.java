/*
 * Wraps a Semaphore as a no-argument Kotlin function returning Unit, so a callback can release a
 * permit to whoever holds the semaphore.
 */
package app.ble.session;

import java.util.concurrent.Semaphore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SemaphoreReleaser extends Lambda implements Function0 {
    public final Semaphore $semaphore;

    public SemaphoreReleaser(Semaphore semaphore) {
        super(0);
        this.$semaphore = semaphore;
    }

    @Override
    public Object invoke() {
        releasePermit();
        return Unit.INSTANCE;
    }

    public final void releasePermit() {
        // Each invoke adds one permit; two calls add two, because Semaphore release has no upper
        // cap.
        this.$semaphore.release();
    }
}
