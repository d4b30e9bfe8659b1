/*
 * Runnable whose run method calls removeCallbacks with a null argument on the stored session
 * object.
 */
package app.ble.session;

public final class SessionStopTask implements Runnable {
    public final LooperHandlerThread session;

    public SessionStopTask(LooperHandlerThread session) {
        this.session = session;
    }

    @Override
    public final void run() {
        session.removeCallbacks(null);
    }
}
