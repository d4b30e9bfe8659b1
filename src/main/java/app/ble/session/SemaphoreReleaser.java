package app.ble.session;

import java.util.concurrent.Semaphore;

import kotlin.e.a.a_2;
import kotlin.e.b.m;
import kotlin.q;

public final class SemaphoreReleaser extends m implements a_2 {
    public final Semaphore $semaphore;

    public SemaphoreReleaser(Semaphore semaphore) {
        super(0);
        this.$semaphore = semaphore;
    }

    @Override
    public Object invoke() {
        releasePermit();
        return q.a;
    }

    public final void releasePermit() {
        this.$semaphore.release();
    }
}
