package app.ble.session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimerController implements AdvertiseListener {

    /**
     * The callback to the owner.
     */
    private Callback<SessionTimeout> callback;

    /**
     * The {@link TimedCallback} for handling the mtu timer.
     */
    private TimedCallback<TimedValue<SessionTimeout>> mtuTimer;

    /**
     * The {@link TimedCallback} for handling the read timeout timer
     */
    private TimedCallback<TimedValue<SessionTimeout>> readTimer;

    /**
     * The {@link TimedCallback} for handling the discovery timer.
     */
    private TimedCallback<TimedValue<SessionTimeout>> discoveryTimer;

    /**
     * The {@link TimedCallback} for handling the rssi timer.
     */
    private TimedCallback<TimedValue<SessionTimeout>> rssiTimer;


    private static final Logger LOG = LoggerFactory.getLogger(TimerController.class);

    /**
     * Schedules a timed callback.
     *
     * @param timedCallback The {@link TimedCallback} to schedule.
     * @param timeout The {@link SessionTimeout} to handle.
     */
    private static void scheduleTimer(TimedCallback<TimedValue<SessionTimeout>> timedCallback, SessionTimeout timeout) {
        if (timedCallback.isScheduled()) {
            throw new ProtocolException(timeout.name + TextCodec.decodeSimple("", '\u0015', '\u0003'), true);
        }
        TimedValue timedValue = new TimedValue<>(timeout, timedCallback.getDelayMillis());
        String name = timeout.name;
        Integer.valueOf(timedValue.hashCode());
        Long.valueOf(timedCallback.getDelayMillis());

        timedCallback.scheduleWithPayload(timedValue);
    }

    /**
     * Cancels the timed callback.
     *
     * @param timedCallback The {@link TimedCallback} to cancel.
     * @param timeout The {@link SessionTimeout} to handle.
     */
    private static void cancelTimer(TimedCallback<TimedValue<SessionTimeout>> timedCallback, SessionTimeout timeout) {
        if (timedCallback.isScheduled()) {
            String name = timeout.name;
            timedCallback.cancel();
        }
    }


    public synchronized void cancelMtuTimer() {
        cancelTimer(mtuTimer, SessionTimeout.MTU_TIMEOUT);
    }


    public synchronized void scheduleMtuTimer() {
        scheduleTimer(mtuTimer, SessionTimeout.MTU_TIMEOUT);
    }


    public void cancelAll() {
        cancelDiscoveryTimer();
        cancelRssiTimer();
        cancelMtuTimer();
        cancelReadTimer();
    }


    public void initialize(LooperHandle looperHandle, Callback<SessionTimeout> timedCallback, long mtuDelay, long readDelay, long discoveryDelay, long rssiDelay) {
        this.callback = timedCallback;
        this.mtuTimer = new TimedCallback<>(looperHandle, this, mtuDelay, true);
        this.readTimer = new TimedCallback<>(looperHandle, this, readDelay, true);
        this.discoveryTimer = new TimedCallback<>(looperHandle, this, discoveryDelay, true);
        this.rssiTimer = new TimedCallback<>(looperHandle, this, rssiDelay, true);
    }


    public synchronized void scheduleRssiTimer() {
        scheduleTimer(rssiTimer, SessionTimeout.RSSI_TIMEOUT);
    }


    public synchronized void cancelRssiTimer() {
        cancelTimer(rssiTimer, SessionTimeout.RSSI_TIMEOUT);
    }


    @Override
    public void accept(Object event) {
        handleEvent((TimedValue<SessionTimeout>) event);
    }


    public synchronized void cancelDiscoveryTimer() {
        cancelTimer(discoveryTimer, SessionTimeout.DISCOVERY_TIMEOUT);
    }

    public synchronized void scheduleDiscoveryTimer() {
        scheduleTimer(discoveryTimer, SessionTimeout.DISCOVERY_TIMEOUT);
    }


    public void handleEvent(TimedValue<SessionTimeout> value) {
        callback.onExpired(value.getValue(), value.getTimestamp());
    }


    public synchronized void scheduleReadTimer() {
        scheduleTimer(readTimer, SessionTimeout.READ_TIMEOUT);
    }


    public synchronized void cancelReadTimer() {
        cancelTimer(readTimer, SessionTimeout.READ_TIMEOUT);
    }


    public interface Callback<T> {

        /**
         * Invoked when the timer expires.
         *
         * @param value The value of the expired timer.
         * @param timestamp The delay in milliseconds the timer was scheduled with.
         */
        void onExpired(T value, long timestamp);

    }

}
