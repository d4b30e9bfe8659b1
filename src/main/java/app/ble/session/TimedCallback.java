/*
 * Runnable that pairs a callback and a payload with a default delay, and posts itself on the given
 * scheduler. schedule stores the payload, sets the scheduled flag and posts a delayed run. run
 * calls the callback only while that flag is set. cancel clears the flag and posts itself at the
 * front, so any queued run ends as a no-op.
 */
package app.ble.session;

public class TimedCallback<TCallbackObject> implements Runnable {
    private final LooperHandle scheduler;
    private final AdvertiseListener<TCallbackObject> callback;
    private final long delayMillis;
    private final boolean repeating;
    private TCallbackObject payload;
    private boolean scheduled;

    public TimedCallback(LooperHandle scheduler, AdvertiseListener<TCallbackObject> callback, long delayMillis) {
        this(scheduler, callback, delayMillis, false);
    }

    public TimedCallback(LooperHandle scheduler, AdvertiseListener<TCallbackObject> callback, long delayMillis, boolean repeating) {
        this.scheduler = scheduler;
        this.delayMillis = delayMillis;
        this.callback = callback;
        this.scheduled = false;
        this.repeating = repeating;
    }

    public void cancel() {
        this.scheduled = false;
        this.scheduler.postAtFront(this);
    }

    public boolean isScheduled() {
        return this.scheduled;
    }

    /**
     * Each call replaces the stored payload, even if an earlier run is still queued.
     */
    public void schedule(TCallbackObject payload, long delayMillis) {
        this.payload = payload;
        this.scheduled = true;
        this.scheduler.postDelayed(this, delayMillis);
    }

    /**
     * Passes a null payload, so the callback receives null.
     */
    public void scheduleWithDelay(long delayMillis) {
        schedule(null, delayMillis);
    }

    public void scheduleDefault() {
        schedule(null, delayMillis);
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public void scheduleWithPayload(TCallbackObject payload) {
        schedule(payload, delayMillis);
    }

    @Override
    public void run() {
        if (scheduled) {
            callback.accept(this.payload);
            if (!repeating) {
                this.scheduler.postDelayed(this, delayMillis);
                this.scheduled = true;
            } else {
                this.scheduled = false;
            }
        }
    }
}
