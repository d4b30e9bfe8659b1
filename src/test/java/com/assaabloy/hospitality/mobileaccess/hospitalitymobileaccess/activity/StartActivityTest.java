/*
 * Tests StartActivity with the application from the manifest, since no @Config overrides it.
 * startWithBle sets the BLE system feature and opens the screen. It then advances the main looper
 * in 100 ms steps, with short real sleeps, until the screen starts another activity, and returns
 * that intent. Each test stores a registration state or setting beforehand to select the route.
 * The no-BLE test instead expects an error dialog and no next screen.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start screen with the application of the manifest: BLE check, SDK start-up, then the route
 * by the stored registration state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void aFreshInstallStartsOnTheOnboardingPager() {
        Intent next = startWithBle(true);

        assertEquals(AboutAppViewPagerActivity.class.getName(), next.getComponent().getClassName());
        // The onboarding intent carries the simple name of the launching screen under
        // "launched_from".
        assertEquals(StartActivity.class.getSimpleName(), next.getStringExtra("launched_from"));
    }

    @Test
    public void aStoredStateRoutesToTheScreenForThatState() {
        // Two states are checked in turn, each with a freshly started screen reading the newly
        // stored state.
        new ApplicationStateStorage(application).setState(RegistrationState.AWAITING_CONFIRMATION);
        assertEquals(AwaitingConfirmationActivity.class.getName(), startWithBle(true).getComponent().getClassName());

        new ApplicationStateStorage(application).setState(RegistrationState.REGISTERED);
        assertEquals(ReservationListActivity.class.getName(), startWithBle(true).getComponent().getClassName());
    }

    @Test
    public void onboardingSeenOnceRoutesAnUnregisteredDeviceToRegistration() {
        // Storing false marks the onboarding as already seen, so an unregistered device skips the
        // pager.
        new ApplicationSettings(application).setAboutApp(false);

        assertEquals(RegisterActivity.class.getName(), startWithBle(true).getComponent().getClassName());
    }

    @Test
    public void aDeviceWithoutBleGetsTheNotEligibleDialogWhoseOkClosesTheApp() {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // One second of looper time lets the screen run its BLE check and show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        StartActivity activity = controller.get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_error_dialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The OK button is found in the dialog fragment's own view.
        activity.getSupportFragmentManager().findFragmentByTag("tag_error_dialog").getView().findViewById(R.id.bt_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts the screen and waits for the SDK start-up in the background and the splash delay.
     */
    private Intent startWithBle(boolean ble) {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, ble);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Up to 200 rounds, each advancing the looper clock by 100 ms and sleeping 50 ms of real
        // time. That is 20 s of looper time and about 10 s of real time for the SDK start-up and
        // the splash delay.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        throw new AssertionError("no next screen");
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the polling loop simply goes on to its next round.
            Thread.currentThread().interrupt();
        }
    }
}
