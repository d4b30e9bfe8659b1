package app.ble.session;

import java.util.concurrent.Semaphore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Waits until every side of the reader controller has released its permit, then runs the callback.
 */
public final class SemaphoreAcquireTask extends Lambda<Unit> implements Function0<Unit> {
    private final Semaphore semaphore;
    private final int permits;
    private final Function0<Unit> callback;

    public SemaphoreAcquireTask(ReaderController controller, Semaphore semaphore, int permits, Function0<Unit> callback) {
        super(0);
        this.semaphore = semaphore;
        this.permits = permits;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        semaphore.acquireUninterruptibly(permits);
        callback.invoke();
        return Unit.INSTANCE;
    }
}
