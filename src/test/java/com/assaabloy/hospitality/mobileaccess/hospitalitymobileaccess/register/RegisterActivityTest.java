/*
 * Runs RegisterActivity under the app's own application, with a MockWebServer in place of the
 * guest API. The server is started once per class and its URL is written to the guest.api.url
 * system property. Each test binds a real RegisterService, so the activity's bindService reaches
 * it. The dispatcher records each request to /guest/guest and answers it with whatever
 * registrationAnswer the test set, answers consent-version with fixed versions, and returns 404
 * for anything else. Each test fills in the form, clicks register, then calls settle repeatedly
 * until the expected screen or dialog appears, or until nothing has happened.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.RegisterService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The registration screen with the app's application, its RegisterService and the guest API
 * pointed at a local server through the guest.api.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final MockWebServer server = new MockWebServer();
    /**
     * This list is written on the server's dispatcher thread and read on the test thread, hence
     * the copy-on-write list.
     */
    private static final List<RecordedRequest> registrations = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile so the dispatcher thread sees the answer the test thread set before
     * clicking.
     */
    private static volatile MockResponse registrationAnswer;

    private final Application application = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/guest/guest")) {
                    registrations.add(request);
                    return registrationAnswer;
                }
                if (request.getPath().equals("/guest/consent-version")) {
                    return new MockResponse().setBody("{\"eulaVersion\":\"2.0\",\"privacyPolicyVersion\":\"3.0\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The property is set before any activity is built, so the app picks up the local server.
        // url("/") gives a base URL ending in a slash.
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // The property is cleared so later test classes do not reach a server that has been shut
        // down.
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Before
    public void setUp() {
        // The recorded requests and EventBus sticky events are shared statics; clearing them stops
        // one test's results leaking into the next.
        registrations.clear();
        EventBus.getDefault().removeAllStickyEvents();
        // Binding to RegisterService is routed to this created instance's binder; without it the
        // activity's bind would find no service.
        RegisterService service = Robolectric.buildService(RegisterService.class).create().get();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, RegisterService.class), service.onBind(new Intent()));
    }

    @Test
    public void registeringSendsTheGuestAndMovesOnToAwaitingConfirmation() throws Exception {
        registrationAnswer = new MockResponse().setBody("{\"guestId\":\"G1\",\"token\":\"t1\"}");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // Both consents are accepted, so a registration request is expected to be sent.
        register(activity, "guest@example.com", true);
        Intent next = waitForNextActivity(activity);

        assertEquals(AwaitingConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // The recorded POST body is parsed as JSON, and its reference must be the email that was
        // typed in.
        JsonObject body = new JsonParser().parse(registrations.get(0).getBody().readUtf8()).getAsJsonObject();
        assertEquals("POST", registrations.get(0).getMethod());
        assertEquals("guest@example.com", body.get("reference").getAsString());
        assertEquals(RegistrationState.AWAITING_CONFIRMATION, new ApplicationStateStorage(application).getPreferences());
        SessionStorage session = new SessionStorage(application);
        // The stored token is the server's token with a "Token " prefix, so "t1" becomes "Token
        // t1".
        assertEquals("Token t1", session.getToken());
        assertEquals("G1", session.getGuestId());
        // The app instance id sent in the body must be the one kept in the session.
        assertEquals(body.get("appInstanceId").getAsString(), session.getAppInstanceId());
    }

    @Test
    public void theRegistrationLimitAnswerShowsItsScreen() {
        registrationAnswer = new MockResponse().setResponseCode(429);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        register(activity, "guest@example.com", true);
        // The loop runs up to 100 rounds, about 10 s of looper time and 2 s of real sleep, until
        // the failure dialog's fragment appears.
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentByTag("tag_registration_failed") == null; i++) {
            settle();
        }

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_registration_failed"));
        // Exactly one request is expected, so the 429 is not retried within the wait.
        assertEquals(1, registrations.size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(RegistrationState.UNREGISTERED, new ApplicationStateStorage(application).getPreferences());
    }

    @Test
    public void withoutTheConsentsNothingIsSent() {
        registrationAnswer = new MockResponse().setBody("{\"guestId\":\"G1\",\"token\":\"t1\"}");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        register(activity, "guest@example.com", false);
        // The loop runs a fixed 20 rounds because there is no event to wait for. The checks then
        // confirm that no request was sent and no screen was started.
        for (int i = 0; i < 20; i++) {
            settle();
        }

        assertTrue(registrations.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(RegistrationState.UNREGISTERED, new ApplicationStateStorage(application).getPreferences());
    }

    /**
     * Sets the email, sets both consent boxes to the same value, then clicks register; the click
     * is what starts validation and sending.
     */
    private static void register(RegisterActivity activity, String email, boolean accept) {
        ((TextView) activity.findViewById(R.id.emailInput)).setText(email);
        ((CheckBox) activity.findViewById(R.id.privacyPolicyCheck)).setChecked(accept);
        ((CheckBox) activity.findViewById(R.id.licenseAgreementCheck)).setChecked(accept);
        activity.findViewById(R.id.registerBtn).performClick();
    }

    /**
     * After 100 settle rounds, about 2 s of real time, the test fails instead of hanging.
     */
    private static Intent waitForNextActivity(RegisterActivity activity) {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no next screen");
    }

    /**
     * The main looper runs 100 ms while the background task and the server get real time.
     */
    private static void settle() {
        // idleFor moves the looper clock forward, so delayed tasks posted within those 100 ms also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is restored rather than swallowed.
            Thread.currentThread().interrupt();
        }
    }
}
