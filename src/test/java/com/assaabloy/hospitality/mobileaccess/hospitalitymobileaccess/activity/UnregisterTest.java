/*
 * Drives the unregister flow from SettingsActivity against a MockWebServer whose dispatcher each
 * test replaces. The first test follows the whole path: button, confirm dialog, DELETE of the app
 * instance, start of UninstallEndpointService. A sticky ErrorResult then arrives on EventBus as
 * the SDK's report, after which the screen routes to RegisterActivity with the stored data wiped.
 * The second test delivers that event while the screen is stopped and checks that it is handled
 * after the screen resumes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.AppStorages;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ErrorResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.UninstallEndpointService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Unregistering from the settings deletes this app instance on the server, uninstalls the key
 * endpoint, wipes the stored data and returns to the registration screen. A registered app that
 * comes to the foreground also asks the server for the consent versions and for a forced update
 * (ForegroundHandler); those requests are answered "not found" and skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterTest {

    /**
     * Created at class load but started only in startServer. Whichever dispatcher a test set last
     * answers its requests.
     */
    private static final MockWebServer server = new MockWebServer();

    private final HmaApplication application = (HmaApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server.start();
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Test
    public void unregisteringReturnsToRegistration() throws Exception {
        SessionStorage session = new SessionStorage(application);
        session.setToken("token-1");
        session.setGuestId("guest-1");
        // The guest id and app instance id stored here make up the DELETE path asserted below.
        session.setAppInstanceId("app-1");
        new ApplicationStateStorage(application).setState(RegistrationState.REGISTERED);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("DELETE".equals(request.getMethod())) {
                    // The DELETE reply names "/atom/9", and a later request to that path gets
                    // status "OK-1".
                    return new MockResponse().setBody("{\"location\":\"/atom/9\"}");
                } else if (request.getPath().endsWith("/atom/9")) {
                    return new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.unregisterButton).performClick();
        // Commits the confirm dialog fragment so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        settings.getSupportFragmentManager().findFragmentByTag("tag_unregister_dialog").getView()
                .findViewById(R.id.unregisterBtn).performClick();

        // takeRequest waits up to 5 s per call. Requests other than DELETE, such as the foreground
        // ones, are skipped until a DELETE arrives or a wait times out with null.
        RecordedRequest delete = server.takeRequest(5, TimeUnit.SECONDS);
        while (delete != null && !"DELETE".equals(delete.getMethod())) {
            delete = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertNotNull(delete);
        assertEquals("/guest/guest/guest-1/app-instance/app-1", delete.getPath());

        Intent uninstall = null;
        // Robolectric records started services instead of running them. This polls up to 200
        // rounds until one is recorded.
        for (int i = 0; i < 200 && uninstall == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            uninstall = shadowOf(application).getNextStartedService();
        }
        assertEquals(UninstallEndpointService.class.getName(), uninstall.getComponent().getClassName());

        // The key SDK reports the endpoint as uninstalled.
        EventBus.getDefault().postSticky(new ErrorResult(null));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RegistrationState.UNREGISTERED, new ApplicationStateStorage(application).getPreferences());
        assertTrue(AppStorages.reservations(application).getReservations().isEmpty());
        // After the wipe the stored guest id reads back as the empty string.
        assertEquals("", new SessionStorage(application).getGuestId());
    }

    @Test
    public void anUninstallThatEndsWhileTheAppIsAwayFinishesOnReturn() {
        new ApplicationStateStorage(application).setState(RegistrationState.REGISTERED);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The confirm dialog is never confirmed here; only the sticky event drives the route.
        controller.get().findViewById(R.id.unregisterButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Stopping first means the event arrives while the screen is away. Being sticky, it is
        // still there when the screen starts and resumes.
        controller.pause().stop();
        EventBus.getDefault().postSticky(new ErrorResult(null));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RegistrationState.UNREGISTERED, new ApplicationStateStorage(application).getPreferences());
    }
}
