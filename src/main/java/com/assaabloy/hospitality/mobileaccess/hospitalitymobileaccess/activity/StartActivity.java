/*
 * A start screen that checks Bluetooth LE support, runs a mobile-keys transaction, and then opens
 * the next screen and finishes itself, keeping the splash visible for at least SPLASH_DURATION_MS
 * from when the transaction began. onCreate builds its storage helpers, applies the stored
 * Crashlytics setting, and starts the flow, which first sets the launch flags. Success, or an
 * error coded SERVER_COMMUNICATION_FAILED, continues to the next screen. Other errors, and missing
 * BLE support, show a bottom-sheet message whose dismissal finishes the activity. The next screen
 * is the about-app pager when that setting is on and the device is unregistered; otherwise it is
 * whatever KeyStateRouter picks for the stored registration state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.BottomSheetOpener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ErrorMessageFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorDomain;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.MobileKeysEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LanguageStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.TimeUnit;

public class StartActivity extends AppCompatActivity {
    // Minimum time the start screen stays visible before the next screen is opened
    private static final long SPLASH_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(650);

    private static final String TAG = StartActivity.class.getSimpleName();
    /**
     * One stateless checker shared by every instance of the activity.
     */
    private static final BleSupportChecker bleChecker = new BleSupportChecker();

    private ApplicationStateStorage accessStateProvider;
    private BottomSheetOpener dialogPresenter;
    private KeyStateRouter router;
    LanguageStorage transactionHandler;

    /**
     * The uptime at which the transaction started. launchNextScreen subtracts it from the current
     * uptime to shorten the splash wait.
     */
    private long startTimeMillis;
    private ApplicationSettings appPreferences;

    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        accessStateProvider = new ApplicationStateStorage(this);
        dialogPresenter = new BottomSheetOpener();
        router = new KeyStateRouter(this);
        transactionHandler = new LanguageStorage(this);
        appPreferences = new ApplicationSettings(this);
        // Crash reporting collection follows the stored user setting on every start.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(appPreferences.isCrashlyticsEnabled());

        startIfEligible();
    }

    void startIfEligible() {

        // The launch flags are set before the BLE check, so they are recorded even when the device
        // is rejected.
        setupWindow();

        if(bleChecker.isBleSupported(this)) {
            // Uses uptimeMillis, the same clock launchNextScreen reads, so the elapsed-time
            // calculation compares like with like.
            startMobileKeysTransaction(SystemClock.uptimeMillis());
        } else {
            // An unsupported device is reported as a MOBILE_KEYS DEVICE_NOT_ELIGIBLE error with no
            // cause, and no transaction runs.
            HMAException e = new HMAException(ErrorDomain.MOBILE_KEYS, ErrorCode.DEVICE_NOT_ELIGIBLE, null);
            showErrorDialog(e);
        }
    }

    private void setupWindow() {

        // Marks both the force-update and legal-consent flows as launched, on each pass through
        // startup.
        LegalConsentStorage windowSecurity = new LegalConsentStorage(this);
        windowSecurity.setForceUpdateAppLaunched(true);
        windowSecurity.setLegalConsentAppLaunched(true);
    }

    private void startMobileKeysTransaction(long currentTimeMillis) {
        startTimeMillis = currentTimeMillis;

        ResultCallback<Void> callback = new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void result) {

                Log.d(TAG, "handleMobileKeysTransactionCompleted");
                StartActivity.this.launchNextScreen();
            }

            @Override
            public void onError(HMAException e) {

                Log.w(TAG, "handleMobileKeysTransactionFailed", e);

                AnalyticsTracker.trackMobileKeysError(MobileKeysEvent.APPLICATION_STARTUP, e);

                // A server communication failure does not block startup, and the app continues as
                // on success. Every other error code stops at the error dialog.
                if (e.getErrorCode() == ErrorCode.SERVER_COMMUNICATION_FAILED) {
                    StartActivity.this.launchNextScreen();
                } else {
                    StartActivity.this.showErrorDialog(e);
                }
            }
        };

        // The callback fires later, by which time the activity may already be finishing.
        // launchNextScreen checks for this.
        HmaApplication.from(getApplication()).getMobileKeysManager().runTransaction(callback);
    }

    private void launchNextScreen() {

        // Skips navigation once the activity is finishing, so no second screen is opened after it
        // closes.
        if (isFinishing()) {
            return;
        }

        AnalyticsTracker.trackMobileKeysEvent(MobileKeysEvent.APPLICATION_STARTUP);

        Log.d(TAG, "launchActivityForState, state: " + accessStateProvider.getPreferences().name());

        // The time already spent since the transaction began. For
        // example, 200 ms elapsed gives a 450 ms wait, and 900 ms elapsed gives a 0 ms wait.
        long elapsedMillis = SystemClock.uptimeMillis() - startTimeMillis;
        long splashTimeout = Math.max(SPLASH_DURATION_MS - elapsedMillis, 0);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Settings and registration state are read when the delay ends, so changes made
                // during the wait are honored.
                ApplicationSettings applicationSettings = new ApplicationSettings(getApplicationContext());
                // The about-app pager opens only for an unregistered device with the about-app
                // setting on. Every other combination goes through the router.
                if (applicationSettings.isAboutApp() && accessStateProvider.getPreferences()
                        == ApplicationStateStorage.RegistrationState.UNREGISTERED) {
                    Bundle bundle = new Bundle();
                    // Tells the pager it was opened from this start screen, using the class simple
                    // name as the value.
                    bundle.putString("launched_from", StartActivity.class.getSimpleName());

                    Intent intent = new Intent(getApplicationContext(), AboutAppViewPagerActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Finishing here removes the start screen from the back stack. Both branches
                    // use the same fade animation.
                    finish();
                } else {
                    // Reads the registration state again instead of reusing the value logged
                    // earlier.
                    startActivity(router.intentForState(accessStateProvider.getPreferences()));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        }, splashTimeout);
    }

    private void showErrorDialog(HMAException e) {

        ErrorMessageFormatter errorTextFormatter = new ErrorMessageFormatter(this);
        String errorMessage = errorTextFormatter.format(e);

        // The dismiss handler finishes this activity, so an error at startup ends the flow on this
        // screen without navigating anywhere.
        dialogPresenter.show(this.getSupportFragmentManager(), errorMessage, false, view -> finishOnDismiss(view));
    }

    private void finishOnDismiss(View view) {

        finish();
    }

    /**
     * Wraps the static BleSupportHelper call in an instance method.
     */
    static class BleSupportChecker {

        boolean isBleSupported(Context context) {

            return BleSupportHelper.supportsBle(context);
        }
    }
}
