package app.ble.session;

import android.os.SystemClock;

/**
 * Times a reader session and reports its duration when the session ends.
 */
public final class SessionObserver {
    private final ResultSink dispatcher;
    private long startedAt;

    public SessionObserver(ResultSink dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void reset() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void handleResponse() {
        dispatcher.accept(new RangeResult(0, (int) (SystemClock.elapsedRealtime() - startedAt)));
    }
}
