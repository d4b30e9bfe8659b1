/*
 * Drives AwaitingConfirmationActivity with the app's real application while it polls a guest's
 * reservations on a class-wide MockWebServer. The dispatcher answers 401 to the first refusals
 * polls and an empty list after that, which counts as the guest being confirmed. The tests check
 * that confirmation moves the state to REGISTERED, starts EnrollService and opens the reservation
 * list, and that the wrong-email button returns to registration. Session and state are seeded
 * before each test, because the screen reads them when it starts.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.EnrollService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage.RegistrationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The screen after registration with the app's application, polling a local server (named by the
 * guest.api.url setting) that refuses the guest until it is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class AwaitingConfirmationActivityTest {

    /**
     * The only path the dispatcher answers; everything else gets 404.
     */
    private static final String RESERVATIONS = "/guest/guest/G1/app-instance/A1/reservation";

    /**
     * Shared by the whole class and started once; polls and refusals carry each test's state.
     */
    private static final MockWebServer server = new MockWebServer();
    /**
     * Copy-on-write, because the dispatcher adds from the server's threads while the test reads on
     * its own.
     */
    private static final List<RecordedRequest> polls = new CopyOnWriteArrayList<>();
    /**
     * Volatile, since a test sets it and the dispatcher's threads read it.
     */
    private static volatile int refusals;

    private final Application application = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals(RESERVATIONS)) {
                    polls.add(request);
                    // Counting this poll, the first refusals polls get 401 and later ones get an
                    // empty JSON array; with refusals = 2, polls 1 and 2 are refused and poll 3
                    // succeeds.
                    return polls.size() <= refusals ? new MockResponse().setResponseCode(401) : new MockResponse().setBody("[]");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Must be set before any activity builds its client, so the screen polls this server.
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Before
    public void registered() {
        // Cleared because the list is static and holds the previous test's polls.
        polls.clear();
        SessionStorage session = new SessionStorage(application);
        session.setToken("Token t1");
        session.setGuestId("G1");
        session.setAppInstanceId("A1");
        // The screen starts as if registration had just been sent and confirmation were pending.
        new ApplicationStateStorage(application).setState(RegistrationState.AWAITING_CONFIRMATION);
    }

    @Test
    public void pollsUntilTheGuestIsConfirmedThenEnrolsAndOpensTheReservations() {
        refusals = 2;
        AwaitingConfirmationActivity activity = Robolectric.buildActivity(AwaitingConfirmationActivity.class).setup().get();

        Intent next = null;
        // At most 100 rounds, each moving the looper 200 ms and sleeping 20 ms, until the screen
        // starts its next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(ReservationListActivity.class.getName(), next.getComponent().getClassName());
        // Two refused polls plus the one that succeeds.
        assertEquals(3, polls.size());
        assertEquals("Token t1", polls.get(0).getHeader("Authorization"));
        assertEquals(RegistrationState.REGISTERED, new ApplicationStateStorage(application).getPreferences());
        // Enrolment is started as a service on the application once the guest is confirmed.
        assertEquals(EnrollService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWrongEmailButtonGoesBackToRegistration() {
        // Every poll is refused, so confirmation cannot race the button press.
        refusals = Integer.MAX_VALUE;
        AwaitingConfirmationActivity activity = Robolectric.buildActivity(AwaitingConfirmationActivity.class).setup().get();

        activity.findViewById(R.id.wrongEmailBtn).performClick();

        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going back also resets the stored state to UNREGISTERED.
        assertEquals(RegistrationState.UNREGISTERED, new ApplicationStateStorage(application).getPreferences());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
