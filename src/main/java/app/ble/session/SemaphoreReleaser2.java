/*
 * Wraps a semaphore release as a Kotlin no-argument function, so a caller expecting a Function0
 * frees one permit on each invocation.
 */
package app.ble.session;

import java.util.concurrent.Semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SemaphoreReleaser2 extends Lambda implements Function0 {
    public final Semaphore semaphore;

    public SemaphoreReleaser2(Semaphore semaphore) {
        super(0);
        this.semaphore = semaphore;
    }

    public final void release() {
        this.semaphore.release();
    }

    @Override
    public Object invoke() {
        release();
        return Unit.INSTANCE;
    }
}
