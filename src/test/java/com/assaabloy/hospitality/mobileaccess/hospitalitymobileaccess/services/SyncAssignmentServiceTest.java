/*
 * Starts SyncAssignmentService against a MockWebServer and checks two things: it issues a GET for
 * the guest's assignments, and it then posts a sticky ReservationOutcome with no error. The
 * dispatcher answers paths ending in /assignment with an empty JSON array and every other path
 * with an empty object, so any other call the service makes on start still gets a parseable body.
 * The test skips those other requests until the assignment call turns up, then polls the event bus
 * for the outcome.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationOutcome;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A started assignment sync fetches the staff assignments and reports the outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkStartedApplication.class)
public class SyncAssignmentServiceTest {

    private static MockWebServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("/assignment") ? "[]" : "{}");
            }
        });
        server.start();
        // Points guest.api.url at the mock server for the whole class; @AfterClass clears it after
        // shutdown.
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("guest.api.url");
    }

    @Test
    public void theAssignmentsAreFetchedAndTheOutcomePosted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SessionStorage sessionStorage = new SessionStorage(context);
        sessionStorage.setToken("token-1");
        sessionStorage.setGuestId("guest-1");
        sessionStorage.setAppInstanceId("app-1");
        // Drops an outcome left by an earlier run, so the poll below only finds one this start
        // posted.
        EventBus.getDefault().removeStickyEvent(ReservationOutcome.class);

        // create followed by startCommand runs the service's start path with no intent extras.
        Robolectric.buildService(SyncAssignmentService.class).create().startCommand(0, 1);

        // The first wait allows ten seconds; each skipped request then allows one more second. The
        // loop ends on the assignment call, or on null when nothing arrives in time, which
        // assertNotNull reports.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        while (request != null && !request.getPath().endsWith("/assignment")) {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        }
        assertNotNull(request);
        // The request line carries method, path and protocol together; guest-1 and app-1 come from
        // the session stored above.
        assertEquals("GET /guest/guest/guest-1/app-instance/app-1/assignment HTTP/1.1", request.getRequestLine());
        ReservationOutcome outcome = null;
        // Up to 500 rounds: idle the main looper, check for the sticky outcome, sleep 10 ms.
        for (int i = 0; i < 500 && outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            outcome = EventBus.getDefault().getStickyEvent(ReservationOutcome.class);
            Thread.sleep(10);
        }
        assertNotNull(outcome);
        // An empty assignment list still has to produce an outcome with no error.
        assertNull(outcome.getError());
    }
}
