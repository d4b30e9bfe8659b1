/*
 * Application subclass that wires the app at process start. It builds the dependency component,
 * injects its package-private fields, makes the injected LocationState the event bus, registers an
 * ActivityTracker driven by ForegroundHandler and registers four broadcast receivers. Foreground
 * state comes from the tracker's map, and the first listed activity is the target for foreground
 * events and messages. Reader scanning starts when reservations first load and then follows
 * device-state and permission changes. Static cast helpers and several alias getters give other
 * code the same objects.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.LocaleHelper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.ReaderScanner;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.ActivityMessenger;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.AppState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.AppStateProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.EventBus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.ForegroundEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.LocationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.BluetoothStateReceiver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.DeviceStateReceiver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.LocationModeReceiver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.UserPresentReceiver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.FirebaseApp;
import androidx.multidex.MultiDex;
import com.google.android.gms.common.GoogleApiAvailability;

public class HmaApplication extends Application implements AppStateProvider {

    /**
     * Package-private so that ApplicationFieldInjector can assign it, as with the next three
     * fields.
     */
    MobileAccessApi apiClient;

    ReservationStorage sessionManager;

    LocationState locationState;

    MobileKeyManager mobileKeysManager;

    private ApplicationComponent appComponent;
    private ActivityTracker activityTracker;
    private BluetoothStateReceiver bluetoothReceiver;
    private LocationModeReceiver locationReceiver;
    private UserPresentReceiver userPresentReceiver;
    private DeviceStateReceiver deviceStateReceiver;
    private EventBus eventBus;
    /**
     * Created by the first onReservationsLoaded and kept afterwards; null before that call.
     */
    private ReaderScanner readerScanner;

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = AppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        // Must run before locationState and sessionManager are used below, because this class
        // never assigns them itself.
        getAppComponent().inject(this);


        Log.d("HmaApplication", "" + Build.VERSION.SDK_INT);
        // Analytics starts only when Google Play services report SUCCESS; otherwise
        // AnalyticsTracker is not initialised here.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            AnalyticsTracker.init(this);
        }

        // event bus
        locationState.init(this);
        // One object serves as both LocationState and EventBus; init runs first, so the bus is
        // initialised before getEventBus can return it.
        eventBus = locationState;

        // track activity lifecycle
        activityTracker = new ActivityTracker(new ForegroundHandler(this));
        // Only activities started after this registration are tracked; until then isInForeground
        // returns false.
        registerActivityLifecycleCallbacks(activityTracker);

        sessionManager.setLoaded(true);

        FirebaseApp.initializeApp(this);

        // Receivers are registered last, after the component, the bus and the tracker exist.
        registerBluetoothReceiver();
        registerLocationReceiver();
        registerUserPresentReceiver();
        registerDeviceStateReceiver();
    }

    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver = new BluetoothStateReceiver();
        registerReceiver(bluetoothReceiver, filter);
    }

    private void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        // Listens for the location mode change broadcast in the DEFAULT category.
        filter.addAction("android.location.MODE_CHANGED");
        filter.addCategory("android.intent.category.DEFAULT");
        locationReceiver = new LocationModeReceiver();
        registerReceiver(locationReceiver, filter);
    }

    private void registerUserPresentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        userPresentReceiver = new UserPresentReceiver();
        registerReceiver(userPresentReceiver, filter);
    }

    private void registerDeviceStateReceiver() {
        IntentFilter filter = new IntentFilter();
        deviceStateReceiver = new DeviceStateReceiver();
        registerReceiver(deviceStateReceiver, filter);
    }


    @Override
    protected void attachBaseContext(Context base) {
        // The base context passed up is the one LocaleHelper returns for "en"; MultiDex.install
        // follows once that base context is attached.
        super.attachBaseContext(LocaleHelper.setLocale(base, "en"));
        MultiDex.install(this);
    }

    public boolean isInForeground() {
        // The null check covers calls before onCreate has created the tracker; with one tracked
        // activity this returns true.
        return activityTracker != null && activityTracker.hasActivities();
    }

    public ApplicationComponent getAppComponent() {
        return appComponent;
    }

    /**
     * getApiClient, getApi and api return the same field, and getAppComponent and getComponent
     * return the same component.
     */
    public MobileAccessApi getApiClient() {
        return apiClient;
    }

    public MobileAccessApi getApi() {
        return apiClient;
    }

    public MobileAccessApi api() {
        return apiClient;
    }

    public ApplicationComponent getComponent() {
        return appComponent;
    }

    public MobileKeyManager getMobileKeysManager() {
        return mobileKeysManager;
    }

    /**
     * Listing the keys for the reservations fills the lock service codes, so scanning for readers
     * starts from here, once.
     */
    public void onReservationsLoaded() {
        // The first call creates the scanner and later calls only refresh it, so repeated loads
        // never create a second scanner.
        if (readerScanner == null) {
            readerScanner = new ReaderScanner(this);
        }
        readerScanner.updateScanning();
    }

    /**
     * Bluetooth or location was switched: scanning follows, once it was started.
     */
    public void onDeviceStateChanged() {
        // Does nothing before the first onReservationsLoaded; changes in that period are not
        // queued.
        if (readerScanner != null) {
            readerScanner.updateScanning();
        }
    }

    public void onLocationPermissionGranted() {
        if (readerScanner != null) {
            readerScanner.updateScanning();
        }
    }

    /**
     * Passes a reader event (scanning started, failed, feedback received) on to the screens.
     */
    public void onLockEvent(String action) {
        // The action string itself is posted as the event; eventBus is null until onCreate sets
        // it.
        eventBus.post(action);
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void postForegroundEvent() {
        // Posts only while a tracked activity exists, and uses getCurrentActivity as the event's
        // activity.
        if (isInForeground() && !activityTracker.getActivities().isEmpty()) {
            eventBus.post(new ForegroundEvent(getCurrentActivity()));
        }
    }

    public void showMessage(String rejected) {
        if (!activityTracker.getActivities().isEmpty()) {
            new ActivityMessenger(getCurrentActivity()).show(rejected);
        }
    }

    private AppCompatActivity getCurrentActivity() {
        // Index 0 of the tracker's copy, which follows HashMap order rather than start order;
        // callers check for an empty list first.
        return activityTracker.getActivities().get(0);
    }

    @Override
    public AppState getAppState() {
        // FOREGROUND whenever at least one tracked activity is started.
        return isInForeground() ? AppState.FOREGROUND : AppState.BACKGROUND;
    }

    public static HmaApplication cast(Application application) {
        // Throws ClassCastException for any other Application; from and getAppLifecycle behave the
        // same.
        return (HmaApplication) application;
    }

    public static HmaApplication from(Application application) {
        return cast(application);
    }

    public static HmaApplication getAppLifecycle(Application application) {
        return cast(application);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Each receiver is unregistered only if its registration method created it.
        if (bluetoothReceiver != null)
            unregisterReceiver(bluetoothReceiver);

        if (locationReceiver != null)
            unregisterReceiver(locationReceiver);

        if (userPresentReceiver != null)
            unregisterReceiver(userPresentReceiver);

        if (deviceStateReceiver != null)
            unregisterReceiver(deviceStateReceiver);
    }

}
