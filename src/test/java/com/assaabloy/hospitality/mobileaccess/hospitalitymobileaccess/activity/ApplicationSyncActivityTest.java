/*
 * Runs the base sync screen of a registered device against a local HTTP server standing in for the
 * guest API. The server is started once per class, and its address goes into a system property
 * before any activity is built. Each test first stores a registered state, a session and a pending
 * consent check, then drives the screen and asserts on the recorded requests and on what was
 * stored. The EULA version the server reports is switched per test, which decides whether the
 * consent dialog opens. Network calls finish on other threads, so checks go through a polling wait
 * that also drains the main looper.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.LockStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The base screen against a local guest server: the consent check on start, the consent dialog
 * and the acceptance call.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationSyncActivityTest {

    /**
     * Shared by every test in the class, so the recorded requests persist between tests until the
     * before-each step clears them.
     */
    private static MockWebServer server;
    /**
     * The dispatcher adds requests from the server's threads while the test thread reads them, so
     * a copy-on-write list keeps iteration in requestTo from failing during a concurrent add.
     */
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Each test writes this on the test thread before launching the activity, and the dispatcher
     * reads it on a server thread; volatile makes the new value visible there.
     */
    private static volatile String serverEulaVersion;

    private final Application application = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Answers the consent check with the EULA version chosen by the test and a fixed
                // privacy policy version of 1.0.
                if (path.equals("/guest/consent-version")) {
                    return json("{\"eulaVersion\":\"" + serverEulaVersion + "\",\"privacyPolicyVersion\":\"1.0\"}");
                } else if (path.startsWith("/guest/guest/") || path.startsWith("/guest/hotel/")) {
                    return json("{\"location\":\"/status/1\",\"offset\":{\"value\":0}}");
                } else if (path.equals("/guest/status/1")) {
                    return json("{\"status\":\"OK-1\"}");
                } else if (path.endsWith("/app-update")) {
                    return json("{\"update\":false}");
                }
                // Any other path gets a 404, so an unexpected call fails without the server
                // stopping.
                return new MockResponse().setResponseCode(404);
            }
        });
        // The server has to be started before url() is called, because the port is only chosen on
        // start.
        server.start();
        // read when the application builds its Retrofit client
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Before
    public void registeredDeviceJustLaunched() {
        // The list is static, so it is cleared here; otherwise requestTo could find a request from
        // an earlier test.
        requests.clear();
        // A registered state, a stored token and guest and app instance ids are what the screen
        // needs to make authenticated calls; the ids g1 and a1 reappear in the expected acceptance
        // path.
        new ApplicationStateStorage(application).setState(RegistrationState.REGISTERED);
        SessionStorage session = new SessionStorage(application);
        session.setToken("Token t1");
        session.setGuestId("g1");
        session.setAppInstanceId("a1");
        // Marks the consent version check as due, which is what makes the screen call
        // /guest/consent-version when it starts.
        new LegalConsentStorage(application).setVersionCheckPending(true);
    }

    @Test
    public void aNewerServerConsentVersionShowsTheDialogAndAcceptingSendsIt() {
        serverEulaVersion = "2.0";
        ApplicationSyncActivity activity = Robolectric.buildActivity(ApplicationSyncActivity.class).setup().get();

        // Server version 2.0 is newer than any accepted version, so the dialog appears once the
        // check's reply is handled on the main looper.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_legal_consent_dialog") != null);

        // Calls the accept callback directly, as a tap on the dialog would.
        activity.onAccepted();

        LegalConsentStorage consent = new LegalConsentStorage(application);
        waitUntil(() -> "2.0".equals(consent.getApplicationEulaConsentVersion()));
        RecordedRequest acceptance = requestTo("/guest/guest/g1/app-instance/a1");
        assertEquals("PATCH", acceptance.getMethod());
        assertEquals("Token t1", acceptance.getHeader("Authorization"));
        // getBody() returns a buffer, and readUtf8 consumes it, so the body can be read only once
        // per request.
        assertTrue(acceptance.getBody().readUtf8().contains("\"eulaVersion\":\"2.0\""));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tag_legal_consent_dialog") == null);
    }

    @Test
    public void anAcceptedConsentHeldOverARotationReachesTheNewScreen() {
        serverEulaVersion = "2.0";
        ActivityController<ApplicationSyncActivity> screen = Robolectric.buildActivity(ApplicationSyncActivity.class).setup();
        waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag("tag_legal_consent_dialog") != null);
        screen.get().onAccepted();
        waitUntil(() -> "2.0".equals(new LegalConsentStorage(application).getApplicationEulaConsentVersion()));

        // recreate() destroys the activity and builds a new instance, and idling the looper lets
        // the new one handle any pending result or dialog.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The consent accepted before the rotation is already stored, so the new screen does not
        // show the dialog again.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("tag_legal_consent_dialog"));
    }

    @Test
    public void theSameConsentVersionShowsNoDialog() {
        serverEulaVersion = "1.0";
        ApplicationSyncActivity activity = Robolectric.buildActivity(ApplicationSyncActivity.class).setup().get();

        // Waits until the fetched version is stored and the check request was recorded, so the
        // reply has been handled before the dialog is checked.
        waitUntil(() -> "1.0".equals(new LegalConsentStorage(application).getEulaVersion())
                && requestTo("/guest/consent-version") != null);
        // Gives the main looper a further 500 ms of simulated time, so a dialog posted after the
        // reply would be visible to the assertion below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag_legal_consent_dialog"));
    }

    @Test
    public void storedLockBatteryInfoIsUploadedPerHotelOnReload() {
        serverEulaVersion = "1.0";
        // Stores one lock for hotel h1: battery WARNING, access point 12, name "101" and "c1".
        LockInfoStorage.getInstance(application).saveHotelLockInfoMap(Collections.singletonMap("h1",
                Collections.singletonList(new LockStatus(BatteryStatus.WARNING, 12, "101", "c1"))));
        ApplicationSyncActivity activity = Robolectric.buildActivity(ApplicationSyncActivity.class).setup().get();

        activity.onReload();

        waitUntil(() -> requestTo("/guest/hotel/h1/access-points") != null);
        RecordedRequest upload = requestTo("/guest/hotel/h1/access-points");
        assertEquals("PATCH", upload.getMethod());
        // Only three fields are sent, per lock: access point id, name and battery status; the "c1"
        // value from the stored LockStatus is not part of the body.
        assertEquals("[{\"accessPointId\":12,\"name\":\"101\",\"batteryStatus\":\"WARNING\"}]", upload.getBody().readUtf8());
    }

    /**
     * Returns the first recorded request whose path matches exactly, query string included, or
     * null when none matches.
     */
    private static RecordedRequest requestTo(String path) {
        for (RecordedRequest request : requests) {
            if (request.getPath().equals(path)) {
                return request;
            }
        }
        return null;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * The calls run on OkHttp's threads and resume on the main looper, so both are given time.
     */
    private static void waitUntil(BooleanSupplier condition) {
        // At most 200 rounds of 50 ms of looper time plus a 25 ms real sleep, roughly 10 s of
        // simulated time and 5 s of wall time before giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling instead of dropping the interrupt.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not reached");
    }
}
