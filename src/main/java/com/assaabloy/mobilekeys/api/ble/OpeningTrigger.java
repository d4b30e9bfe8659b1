package com.assaabloy.mobilekeys.api.ble;

/**
 * Base class for opening triggers, which decide when a reader should be opened based on the
 * scan information provided by the BLE scanner.
 */
public abstract class OpeningTrigger {

    /**
     * In case Network and BLE address are set.
     */
    public enum ConnectionMode {
        /**
         * Always use BLE.
         */
        BLE_ONLY,
        /**
         * Always use network.
         */
        NETWORK_ONLY,
        /**
         * If both network and BLE address are set, then use the network if it is supported by the reader.
         * If the network address is not set, then use BLE.
         */
        NETWORK_IF_SUPPORTED_ELSE_BLE
    }

    /**
     * Cleared by destroy(); create() may set it again, so subclasses must not cache it past
     * onDestroy().
     */
    private BleScanner bleScanner;
    private boolean enabled = true;
    /**
     * Tracks the lifecycle: onCreate/onDestroy each run only once per create/destroy pair, so
     * repeated create() or destroy() calls are ignored by the hooks.
     */
    private boolean created;
    private boolean started;

    private NetworkCondition networkCondition;
    /**
     * Defaults to BLE only, so network is never tried unless a mode is set explicitly.
     */
    private ConnectionMode connectionMode = ConnectionMode.BLE_ONLY;
    private boolean networkFallbackToBle = true;

    /**
     * Informs the opening trigger that it has been created and passed a reference to the BLE scanner.
     * Consumers should use {@link #isCreated()} rather than this for determining if the trigger is alive or dead.
     */
    public final void create(BleScanner bleScanner) {
        // The scanner reference is replaced even on a repeated create(), but onCreate() is not
        // called again.
        this.bleScanner = bleScanner;
        if (!created) {
            onCreate();
        }
        created = true;
    }

    /**
     * Informs the opening trigger that it will not be used again. This is a good place to free resources and/or unregister
     * listeners.
     * Consumers should use {@link #isCreated()} rather than this for determining if the trigger is alive or dead.
     *
     * @see #onDestroy()
     */
    public final void destroy() {
        // Stopping first ensures onStop() runs before onDestroy() while the trigger still counts
        // as created.
        stop();
        if (created) {
            onDestroy();
        }
        created = false;
        bleScanner = null;
    }

    /**
     * Disables the opening trigger, @see setEnabled.
     */
    @Deprecated
    public final void disable() {
        setEnabled(false);
    }

    /**
     * Enables the opening trigger, @see setEnabled.
     */
    @Deprecated
    public final void enable() {
        setEnabled(true);
    }

    /**
     * @return True if in case the network connection to the reader fails the OpeningTrigger
     * should fallback to BLE.
     */
    public final boolean failedNetworkShouldFallbackToBle() {
        return networkFallbackToBle;
    }

    /**
     * @return the BLE scanner to be used.
     */
    protected BleScanner getBleScanner() {
        return bleScanner;
    }

    /**
     * @return the connection mode preference for establishing connection with this reader.
     */
    public final ConnectionMode getConnectionMode() {
        return connectionMode;
    }

    /**
     * @return Provides a callback with {@link NetworkCondition#shoudlUseNetwork(Reader)} whether
     * the connection to the reader should be done using network instead of BLE. Returning false
     * will result in BLE being used.
     */
    public final NetworkCondition getNetworkCondition() {
        return networkCondition;
    }

    /**
     * @return True if the opening trigger is alive, AKA if {@link #onCreate()} has been called but not {@link
     * #onDestroy()}.
     */
    public final boolean isCreated() {
        return created;
    }

    /**
     * @return True if the opening trigger is enabled, AKA if it will pass on events to all of it's inheritors
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * @return True if the opening trigger is started.
     */
    public final boolean isStarted() {
        return started;
    }

    /**
     * Informs the opening trigger that no readers are in range.
     */
    public final void noReadersInRange() {
        // All three flags must hold, so a trigger that is disabled, stopped or destroyed never
        // sees range events.
        if (enabled && started && created) {
            onNoReadersInRange();
        }
    }

    /**
     * Called when an opening trigger has been created.
     * If the trigger is destroyed and created again, this will be called again.
     */
    public void onCreate() {
        // Optional
    }

    /**
     * This will be called when an opening trigger is destroyed.
     */
    public void onDestroy() {
        // Optional
    }

    /**
     * Called when there are no readers in range. This is a good place to reset any state for an opening trigger that
     * monitors hystereses.
     */
    public void onNoReadersInRange() {
        // Optional
    }

    /**
     * Called every time there are readers in range.
     */
    public void onReadersInRange() {
        // Optional
    }

    /**
     * Called when a reader has been scanned. By default no opening is issued.
     */
    public OpeningTriggerAction onScanReceived(Reader reader) {
        return OpeningTriggerAction.noOpening();
    }

    /**
     * Called when a session with a reader has finished.
     */
    public void onSessionFinished(String readerAddress, OpeningStatus status, OpeningType openingType) {
        // Optional
    }

    /**
     * Called when it is time to start listening in case the opening trigger has a delay or listening task to do.
     */
    public void onStart() {
        // Optional
    }

    /**
     * Called when it is time to stop listening in case the opening trigger has a delay or listening task to do.
     */
    public void onStop() {
        // Optional
    }

    /**
     * Informs the opening trigger that there are readers in range.
     */
    public final void readersInRange() {
        if (enabled && started && created) {
            onReadersInRange();
        }
    }

    /**
     * Informs the opening trigger that a reader has been scanned.
     */
    public final OpeningTriggerAction scanReceived(Reader reader) {
        // Unlike the range events, this does not check created, so a started but uncreated trigger
        // can still be asked for an opening.
        if (enabled && started) {
            return onScanReceived(reader);
        }
        return OpeningTriggerAction.noOpening();
    }

    /**
     * Called after a session with a reader is finished.
     */
    public final void sessionFinished(String readerAddress, OpeningStatus openingStatus, OpeningType openingType) {
        // Session results are delivered even when the trigger is stopped, so grace-period
        // bookkeeping stays correct across stop/start.
        if (enabled && created) {
            onSessionFinished(readerAddress, openingStatus, openingType);
        }
    }

    /**
     * Sets connection mode.
     */
    public final void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

    /**
     * Sets the enabled state of the opening trigger. If an opening trigger is disabled, it will not pass events to its
     * insiders but keep its current "knowledge" of the reader state.
     */
    public final void setEnabled(boolean enabled) {
        // onStart/onStop are paired with the enabled flag rather than the started flag, so
        // toggling enabled on a started trigger pauses and resumes its listening. Setting the same
        // value twice calls the hook twice.
        boolean were_started = started && created;   // Only call onStart/onStop if the opening trigger is started and created
        if (enabled) {
            this.enabled = true;
            if (were_started) {
                onStart();
            }
        } else {
            // onStop() runs while enabled is still true, and onStart() runs after it becomes true,
            // so hooks always observe the trigger as enabled.
            if (were_started) {
                onStop();
            }
            this.enabled = false;
        }
    }

    /**
     * Set to true if the opening trigger should fallback to BLE in case the network connection fails.
     */
    public final void setFailedNetworkShouldFallbackToBle(boolean shouldFallback) {
        this.networkFallbackToBle = shouldFallback;
    }

    /**
     * Sets the condition that decides whether a network connection should be used.
     */
    public final void setNetworkCondition(NetworkCondition networkCondition) {
        this.networkCondition = networkCondition;
    }

    /**
     * Starts the opening trigger.
     */
    public final void start() {
        // The hook is skipped if the trigger is already started, so start() is idempotent; started
        // is still set even when disabled or uncreated, so a later enable or add can start it.
        if (enabled && !started && created) {
            onStart();
        }
        started = true;
    }

    /**
     * Stops the opening trigger.
     */
    public final void stop() {
        // started is cleared unconditionally, so stop() on a disabled trigger still leaves it
        // stopped without calling onStop().
        if (enabled && started && created) {
            onStop();
        }
        started = false;
    }

    public interface NetworkCondition {
        /**
         * @return Decide whether network connection should be used.
         */
        boolean shoudlUseNetwork(Reader reader);
    }
}
