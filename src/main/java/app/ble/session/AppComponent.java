/*
 * Drives central-side reader openings: startScan builds the reader registry and scanner and
 * registers this object with the root opening trigger, and start begins scanning and the trigger.
 * Each scan result feeds the registry; while no opening runs, the reader at that address is
 * offered to the trigger, whose OPEN action leads to open, which builds a transport and a GATT
 * connector and connects. Connector callbacks report the result or a timeout, and onSessionClosed
 * reports the outcome to the trigger and clears the opening. startScan must come first, since
 * start, stop, reset and the scan callbacks read the scanner or scan configuration it sets.
 */
package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSessionReport;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.OpeningTriggerMediator;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionParams;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.SessionState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Central side of the reader controller: scans for readers, asks the opening triggers whether to
 * open one, and runs the opening as GATT client of that reader.
 */
public final class AppComponent implements ScanListener, AdvertiseStateListener, com.assaabloy.mobilekeys.api.ble.BleScanner,
        ReaderConnectionListener, SessionListener2, BleEventListener2, ErrorHandler {

    /**
     * Looper all work runs on: it is passed to the registry, scanner, transport and connector,
     * carries delayed commands and scanner restarts, and answers isIdle.
     */
    private final LooperHandle handler;
    private final ReaderListener readerListener;
    private final BleScannerFactory scannerFactory;
    private final BleConnectorFactory connectorFactory;
    private final ProtocolFactory protocolFactory;
    private final ConfigHolder configHolder;
    private final ReaderController.ReaderParams readerParams;
    /**
     * context, scanConfiguration, scanner and registry are null until startScan sets them, and a
     * later startScan replaces all four.
     */
    private Context context;
    private ScanConfiguration scanConfiguration;
    private AbstractBleScanner scanner;
    private FilteredReaderFactory registry;
    /**
     * Non-null from open until onSessionClosed; it is the one guard against starting a second
     * opening and the test behind isReady.
     */
    private BleConnectorBase connector;
    /**
     * currentAction, report and outcome belong to the running opening; outcome stays null until
     * onResult or onTimeout sets it, and onSessionClosed reads null as a communication failure.
     */
    private OpeningTriggerAction currentAction;
    private BleSessionReport report;
    private OpeningStatus outcome;
    private boolean running;
    /**
     * closing, pendingCallback and lastSeen are reached only through the static helpers below.
     */
    private boolean closing;
    private Function0<?> pendingCallback;
    private long lastSeen;
    /**
     * Created with this object; its inner classes read the outer fields on each call, so they
     * follow the scanner and trigger of the latest startScan.
     */
    private final SessionController sessionController = new SessionController();

    public AppComponent(LooperHandle handler, ReaderListener readerListener, BleScannerFactory scannerFactory,
                        BleConnectorFactory connectorFactory, ProtocolFactory protocolFactory, ConfigHolder configHolder,
                        ReaderController.ReaderParams readerParams) {
        this.handler = handler;
        this.readerListener = readerListener;
        this.scannerFactory = scannerFactory;
        this.connectorFactory = connectorFactory;
        this.protocolFactory = protocolFactory;
        this.configHolder = configHolder;
        this.readerParams = readerParams;
    }

    public void startScan(Context context, ScanConfiguration scanConfiguration) {
        this.context = context;
        this.scanConfiguration = scanConfiguration;
        this.registry = new FilteredReaderFactory(scanConfiguration, handler, this, readerListener,
                scanConfiguration.getReaderScanningParams().getSignalFilterCreator());
        // Hands the new registry to the shared reader parameters so they see this scan's readers.
        readerParams.setParams(registry);
        this.scanner = scannerFactory.createScanner(context, handler, this, scanConfiguration);
        // Gives the trigger this object as its scanner, so its decisions come back through open
        // and the BleScanner methods.
        getOpeningTrigger().create(this);
    }

    /**
     * Sets running first, then registers the scanner's state receiver and initializes the scanner
     * before starting the trigger.
     */
    public void start() {
        running = true;
        scanner.registerStateReceiver();
        scanner.initialize();
        getOpeningTrigger().start();
    }

    /**
     * onStopped runs right after the disconnect is requested, so an opening may still be closing;
     * its onSessionClosed arrives later and still reaches the trigger.
     */
    public void stop(Function0<?> onStopped) {
        running = false;
        getOpeningTrigger().stop();
        scanner.shutdown();
        if (connector != null) {
            connector.disconnect();
        }
        onStopped.invoke();
    }

    /**
     * Ends any running opening and restarts the scan, leaving running and the trigger unchanged.
     */
    public void reset() {
        if (connector != null) {
            connector.disconnect();
        }
        scanner.resetScan();
    }

    public boolean isRunning() {
        return running;
    }

    /** True while no opening is running. */
    public boolean isReady() {
        return connector == null;
    }

    /** True once the looper this controller runs on was stopped. */
    public boolean isIdle() {
        return handler.isIdle();
    }

    public AbstractBleScanner getScheduler() {
        return scanner;
    }

    /**
     * True only for the reader of the opening between open and onSessionClosed, compared with the
     * Reader's own equals.
     */
    static boolean isReaderOpen(AppComponent component, Reader reader) {
        return component.currentAction != null && reader.equals(component.currentAction.reader());
    }

    /**
     * Any action other than OPEN is dropped here.
     */
    static void dispatchOpeningAction(AppComponent component, OpeningTriggerAction action) {
        if (action.action() == OpeningTriggerAction.OpeningAction.OPEN) {
            component.open(action.reader(), action.openingType());
        }
    }

    // A start cancels a stop that waits for the running opening
    static void clearPending(AppComponent component) {
        component.closing = false;
        component.pendingCallback = null;
    }

    static void setLastSeen(AppComponent component, long lastSeen) {
        component.lastSeen = lastSeen;
    }

    /**
     * Unlike clearPending, leaves pendingCallback in place.
     */
    static void resetSession(AppComponent component) {
        component.closing = false;
    }

    // A stop that came while an opening runs is finished when that opening closes
    static void setClosing(AppComponent component, boolean closing) {
        component.closing = closing;
    }

    static void scheduleOnComplete(AppComponent component, Function0<?> onComplete) {
        component.pendingCallback = onComplete;
    }

    static Function0<?> getPendingCallback(AppComponent component) {
        return component.pendingCallback;
    }

    static ReaderController.ReaderParams getStore(AppComponent component) {
        return component.readerParams;
    }

    public SessionController getSessionController() {
        return sessionController;
    }

    /**
     * Read anew from scanConfiguration on each call, so it needs startScan to have run.
     */
    private OpeningTriggerMediator getOpeningTrigger() {
        return scanConfiguration.getRootOpeningTrigger();
    }

    @Override
    public void onBleScanStarted() {
        registry.onBleScanStarted();
    }

    @Override
    public void onBleScanStopped() {
        registry.onBleScanStopped();
    }

    @Override
    public void onBleScanResult(PooledPacket result) {
        String address = result.getKey();
        registry.onBleScanResult(result);
        // The registry sees every result, even during an opening, so its reader list stays
        // current; only the trigger is skipped while busy.
        if (connector != null) {
            return;
        }
        Reader reader = (Reader) registry.findReader(address);
        if (reader != null) {
            dispatchOpeningAction(this, getOpeningTrigger().onScanReceived(reader));
        }
    }

    @Override
    public void onAdvertisingStarted(ReaderDevice device) {
        getOpeningTrigger().onReadersInRange();
    }

    /**
     * Tells the trigger that none are in range only once the registry holds no readers, so one
     * reader leaving among several is not reported.
     */
    @Override
    public void onAdvertisingStopped(ReaderDevice device) {
        if (registry.getReaders().isEmpty()) {
            getOpeningTrigger().onNoReadersInRange();
        }
    }

    @Override
    public void onAdvertisingFailed(ReaderDevice device) {
    }

    @Override
    public ReaderConnectionListener getReaderConnectionListener() {
        return this;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    @Override
    public List<Reader> listReaders() {
        // A new list on each call, with each ReaderDevice cast to Reader.
        List<Reader> readers = new ArrayList<>();
        for (ReaderDevice device : registry.getReaders()) {
            readers.add((Reader) device);
        }
        return readers;
    }

    @Override
    public void open(Reader reader, OpeningType openingType) {
        // A request during a running opening is ignored, not queued.
        if (connector != null) {
            return;
        }
        // Per-opening state is reset before onConnecting, so a fresh report and no stale outcome
        // go with this opening.
        currentAction = OpeningTriggerAction.openReader(reader, openingType);
        report = new BleSessionReport(currentAction);
        outcome = null;
        readerListener.onConnecting();
        ReaderConnectionParams params = scanConfiguration.getReaderConnectionParams();
        ConnectionResult transport = protocolFactory.createProcessor(params, this, handler, configHolder);
        // params serves as both the callback settings and the GATT options of the connector.
        connector = connectorFactory.createConnector(context, handler, scanConfiguration.lockServiceCodeUuids(), this, params, params);
        connector.setErrorHandler(this);
        BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice(reader.address());
        // The opened event is posted before connecting, so it precedes any failed or closed event
        // of this opening.
        onReaderConnectionOpened(reader, openingType);
        connector.connect(device, reader, transport);
    }

    // Only the BLE channel is at hand on this side
    @Override
    public void openNetwork(Reader reader, OpeningType openingType, boolean prioritizeNetwork) {
        open(reader, openingType);
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        EventBus.getInstance(context).post(EventFactory.createOpened(reader, openingType));
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        EventBus.getInstance(context).post(EventFactory.createFailed(reader, openingType, openingStatus));
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
        EventBus.getInstance(context).post(EventFactory.createClosed(reader, openingResult));
    }

    @Override
    public boolean shouldRetry(ReaderDevice device, int elapsedTimeMs) {
        return false;
    }

    @Override
    public void onSessionOpened(ReaderDevice device, SessionState sessionState) {
        // Reached once the connector has subscribed to the lock characteristic; only then does the
        // listener hear onConnected.
        report.onConnect(0);
        readerListener.onConnected();
    }

    @Override
    public void onSessionStateChanged(SessionState sessionState) {
    }

    @Override
    public void onSessionClosed(ReaderDevice device, SessionState sessionState) {
        // A null outcome means neither onResult nor onTimeout ran, so the close is posted as a
        // Bluetooth communication failure; otherwise the event was already posted there.
        report.onDisconnect(sessionState);
        if (outcome == null) {
            outcome = OpeningStatus.BLUETOOTH_COMMUNICATION_FAILED;
            onReaderConnectionFailed(currentAction.reader(), currentAction.openingType(), outcome);
        }
        // The trigger hears the outcome while connector and currentAction are still set, so
        // isReady is false and isReaderOpen true during onSessionFinished; only after it is the
        // component freed for the next opening.
        getOpeningTrigger().onSessionFinished(device.address(), outcome, currentAction.openingType());
        connector = null;
        currentAction = null;
        readerListener.onDisconnected();
    }

    @Override
    public void onCommandWritten(byte[] message) {
        report.sendingFragment(message);
    }

    @Override
    public void onPayloadReceived(byte[] message) {
        report.fragmentReceived(message);
    }

    @Override
    public void onResult(byte[] message) {
        // The reader's end-of-transaction message gives the status and, on SUCCESS, the payload
        // that goes into the closed event.
        OpeningResult2 result = new OpeningResult2(message);
        report.onEotReceived(result);
        outcome = result.getStatus();
        if (outcome == OpeningStatus.SUCCESS) {
            onReaderConnectionClosed(currentAction.reader(), new OpeningResult(outcome, result.getPayload(), currentAction.openingType()));
        } else {
            onReaderConnectionFailed(currentAction.reader(), currentAction.openingType(), outcome);
        }
        // Disconnecting leads to onSessionClosed, which finds outcome set and so posts no second
        // event.
        connector.disconnect();
    }

    @Override
    public void onStatusChanged(int statusWord) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void scheduleCommand(ScheduledCommand command, long timeUntilWrite) {
        handler.postDelayed(command, timeUntilWrite);
    }

    @Override
    public void onTimeout(SessionTimeout timeout, long value) {
        // The timeout value is not used; the opening fails as TIMED_OUT and is closed the same way
        // as after a result.
        report.onTimeout(timeout);
        outcome = OpeningStatus.TIMED_OUT;
        onReaderConnectionFailed(currentAction.reader(), currentAction.openingType(), outcome);
        connector.disconnect();
    }

    @Override
    public void handleGattError(int status) {
        // GATT errors go only to the reader listener; outcome is not changed here.
        readerListener.onError();
    }

    /** The scan side a stop takes down; it reads the parts the last startScan set up. */
    public final class SessionController {
        private final ScanTimer timer = new ScanTimer();
        private final GattChannel channel = new GattChannel();

        public ScanTimer getTimer() {
            return timer;
        }

        public void setStopped(boolean stopped) {
            running = !stopped;
        }

        public OpeningTriggerMediator getSink() {
            return getOpeningTrigger();
        }

        public GattChannel getChannel() {
            return channel;
        }

        public AbstractBleScanner getPool() {
            return scanner;
        }
    }

    /** The scanner's pending restart and stop on the looper. */
    public final class ScanTimer {
        // postAtFront drops the task from the looper (HandlerDispatcher); cancelTasks also runs the stop task
        public void reset() {
            handler.postAtFront(scanner.restartTask);
        }

        public void cancel() {
            scanner.cancelTasks();
        }

        /**
         * Enabling clears the scanner's suspended flag and disabling sets it.
         */
        public void setEnabled(boolean enabled) {
            scanner.setSuspended(!enabled);
        }
    }

    /** The GATT connection of the running opening, if any. */
    public final class GattChannel {
        /**
         * Ends the running opening, if any, without touching the scan, unlike reset.
         */
        public void close() {
            if (connector != null) {
                connector.disconnect();
            }
        }
    }
}
