/*
 * Unless the owner is idle, clears its pending state, records the elapsed-realtime clock as last
 * seen and asks its scheduler for an immediate restart.
 */
package app.ble.session;

import android.os.SystemClock;

public final class TimeoutTask implements Runnable {
    public final AppComponent owner;

    public TimeoutTask(AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.isIdle()) {
            AppComponent.clearPending(owner);
            AppComponent.setLastSeen(owner, SystemClock.elapsedRealtime());
            owner.getScheduler().scheduleImmediateRestart();
        }

    }
}
