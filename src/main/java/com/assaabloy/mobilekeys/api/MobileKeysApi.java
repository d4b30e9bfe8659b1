package com.assaabloy.mobilekeys.api;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.internal.MobileKeysFactory;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.Executor;

import app.ble.session.ContextInitializer;
import app.ble.session.CredentialStore3;
import app.ble.session.DebugUtils;
import app.ble.session.DeviceEligibilityImpl;
import app.ble.session.DeviceSettings;
import app.ble.session.EndpointInfoFactory;
import app.ble.session.EventBus;
import app.ble.session.EventTransformer;
import app.ble.session.Analytics;
import app.ble.session.EventFilterStore;
import app.ble.session.LoggingConverter;
import app.ble.session.SecureElementConnections;
import app.ble.session.MainThreadExecutor;
import app.ble.session.MobileKeyLister;
import app.ble.session.MobileKeysImpl;
import app.ble.session.NetworkReaderControllerImpl;
import app.ble.session.NetworkStateReceiver;
import app.ble.session.PendingCommand;
import app.ble.session.ReaderConnectionManager;
import app.ble.session.ResultSink;
import app.ble.session.SeosSecureElement;
import app.ble.session.HttpClient;
import app.ble.session.SessionBuilder;
import app.ble.session.SessionSource;
import app.ble.session.Stoppable;
import app.ble.session.TaskDispatcher;
import app.ble.session.TransactionEventHandler;

/**
 * The facade implementation for the MobileKeys API SDK.
 *
 * Provides the <code>MobileKeysFactory</code> implementation that gives access to
 * {@link MobileKeys} and {@link ReaderConnectionController}.
 *
 * The SDK must be initialized with {@link #initialize(Context, ApiConfiguration, ScanConfiguration)} before use.
 */
public final class MobileKeysApi implements MobileKeysFactory {

    private final Executor uiThreadExecutor;

    private Context context;

    private ScanConfiguration scanConfiguration;

    private DeviceSettings deviceHelper;
    private SessionBuilder migrateTaskFactory;

    private boolean initialized;
    private MobileKeys mobileKeys;

    private ReaderConnectionController readerConnectionController;

    private ApiConfiguration apiConfiguration;
    private NetworkStateReceiver networkStateChecker;
    /**
     * Created near the start of initialize() and released at the start of createMobileKeys(). It is
     * also passed to the secure element and the MobileKeysImpl.
     */
    private Stoppable dynamicGuards;

    private MobileKeysApi() {
        this.uiThreadExecutor = new MainThreadExecutor();
    }

    /**
     * Guards every factory method. It fails with IllegalStateException before initialize() has
     * completed.
     */
    private void assertInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Mobile Keys SDK not initialized");
        }
    }

    /**
     * Throws when the app is not debuggable but DebugUtils reports an emulator.
     */
    private void assertNotDebugSdkOnReleaseBuild(Context context) {
        if (!DebugUtils.isDebuggable(context) && DebugUtils.isEmulator()) {
            throw new DebugSdkDetectedError("A non-debuggable build can not be used with a debug build of the SDK");
        }
    }

    private void assertNotInitialized() {
        if (isInitialized()) {
            throw new IllegalStateException("Mobile Keys SDK already initialized");
        }
    }

    /**
     * Checks whether the device is eligible for the SDK operations.
     *
     * @param context the context to use.
     * @return the device eligibility object.
     * @throws DeviceEligibilityException thrown if something goes wrong with the check.
     * @see DeviceEligibility
     */
    @SuppressWarnings({"WeakerAccess", "unused"}) // Part of the public API
    public static DeviceEligibility checkEligibility(Context context) throws DeviceEligibilityException {
        return DeviceEligibilityImpl.fetch(context);
    }

    /**
     * Clears the stored secure string once endpoint setup is complete. If the query throws, the
     * exception is dropped and the string is left as it is.
     */
    private void clearInvitationCode() {
        try {
            if (mobileKeys.isEndpointSetupComplete()) {
                deviceHelper.setSecureString(null);
            }
        }
        catch (MobileKeysException e) {
        }
    }

    private Stoppable createDynamicInstrumentationDetection(Context context) {
        return new ContextInitializer(context);
    }
    /**
     * Called only from getMobileKeys under its lock. The order matters: the event sink must exist
     * before the session builder and the secure element connection that report to it. The instance
     * is registered as a connection and preference listener only after it is fully built.
     */
    private MobileKeys createMobileKeys() {
        dynamicGuards.release();
        assertInitialized();
        ResultSink resultSink = createEventManager();
        migrateTaskFactory = new SessionBuilder(context, resultSink);
        SecureElementConnection connection = createSecureElement(resultSink);
        SeosSecureElement seosSecureElement = new SeosSecureElement(connection, dynamicGuards);
        // Falls back to the default server environment when the configuration names none.
        HttpClient serverEnvironment = apiConfiguration.environment() != null
                ? new HttpClient(apiConfiguration.environment())
                : new HttpClient();
        MobileKeysImpl mobileKeys = new MobileKeysImpl(
                seosSecureElement,
                createAsyncTaskRunner(),
                apiConfiguration,
                createSeosTsmCommunicationQueue(),
                resultSink,
                deviceHelper,
                networkStateChecker,
                migrateTaskFactory,
                new MobileKeyLister(seosSecureElement),
                new EndpointInfoFactory(seosSecureElement, deviceHelper, apiConfiguration.environment()),
                uiThreadExecutor,
                serverEnvironment,
                dynamicGuards);

        connection.registerListener(mobileKeys);
        deviceHelper.registerPreferenceListener(mobileKeys);

        return mobileKeys;
    }


    /**
     * Creates a default device eligibility.
     *
     * @param context the context to use.
     * @return the default eligibility.
     * @see DeviceEligibility
     */
    @SuppressWarnings({"WeakerAccess", "unused"}) // Part of the public API
    public static DeviceEligibility defaultEligibility(Context context) {
        return DeviceEligibilityImpl.forDevice(context);
    }

    /**
     * Returns the single instance of the API.
     *
     * @return the Mobile Keys API instance
     */
    @SuppressWarnings({"WeakerAccess", "unused"}) // Part of the public API
    public static MobileKeysApi getInstance() {
        return Holder.instance;
    }

    /**
     * Package-visible so other parts of the package can supply it. Runs tasks through the
     * main-thread executor.
     */
    SessionSource createAsyncTaskRunner() {
        return new TaskDispatcher(uiThreadExecutor);
    }

    ResultSink createEventManager() {
        assertInitialized();
        String applicationId = apiConfiguration.applicationId();
        // The transformers are passed in this order: transaction events, then application events,
        // then the default transformer.
        return new Analytics(
                context,
                deviceHelper,
                networkStateChecker,
                applicationId,
                apiConfiguration.eventParameters(),
                Arrays.asList(new EventTransformer[]{
                        new TransactionEventHandler(),
                        new EventFilterStore(
                                context,
                                applicationId),
                        new LoggingConverter()})
        );
    }

    ReaderConnectionController createReaderConnectionController() {
        assertInitialized();

        return new ReaderConnectionManager(
                context,
                scanConfiguration,
                apiConfiguration.nfcParameters(),
                new NetworkReaderControllerImpl(apiConfiguration.networkParameters(), EventBus.getInstance(context)));
    }

    SecureElementConnection createSecureElement(ResultSink resultSink) {
        assertInitialized();
        return SecureElementConnections.createConnection();
    }

    Queue<PendingCommand> createSeosTsmCommunicationQueue() {
        assertInitialized();

        return new CredentialStore3(context);
    }

    /**
     * Gets the mobile keys implementation.
     *
     * @return the default implementation of Mobile Keys interface
     */
    @Override
    public final synchronized MobileKeys getMobileKeys() {
        assertInitialized();

        try {
            if (mobileKeys == null) {
                MobileKeys created = createMobileKeys();
                migrateTaskFactory.getSession().run();
                mobileKeys = created;
                clearInvitationCode();
            }
        }
        catch (ApiException e) {
            throw new IllegalStateException("Not initialized");
        }
        return mobileKeys;
    }

    /**
     * Gets the reader connection controller implementation.
     *
     * @return the default implementation of reader connection controller interface
     */
    public synchronized ReaderConnectionController getReaderConnectionController() {
        assertInitialized();

        if (readerConnectionController == null) {
            readerConnectionController = createReaderConnectionController();
        }

        return readerConnectionController;
    }


    /**
     * Initialize the SDK and provide required parameters.
     *
     * @param context             typically the application context.
     * @param apiConfiguration    SDK configuration
     * @param scanConfiguration   scan configuration for Reader connections
     */
    public void initialize(Context context, ApiConfiguration apiConfiguration, ScanConfiguration scanConfiguration) {
        assertNotInitialized();
        dynamicGuards = createDynamicInstrumentationDetection(context);
        assertNotDebugSdkOnReleaseBuild(context);

        this.deviceHelper = new DeviceSettings(context);

        this.context = context.getApplicationContext();
        this.scanConfiguration = scanConfiguration;

        this.apiConfiguration = apiConfiguration;

        this.networkStateChecker = new NetworkStateReceiver(context);

        // Set last, so the factory methods only accept calls after all fields are assigned.
        initialized = true;
    }

    /**
     * Called to check whether the SDK has been initialized or not
     *
     * @return true if it has been initialized
     */
    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Holder idiom: the instance is created when getInstance() first touches this class, and the
     * JVM class initialization makes this thread-safe.
     */
    private static class Holder {
        static final MobileKeysApi instance = new MobileKeysApi();
    }
}
