/*
 * Drives UpdateReservationService and UpdateAssignmentService against one MockWebServer and checks
 * the HTTP request each sends and the sticky result it posts. The dispatcher answers paths under
 * /guest/atom/ with an OK status body and records nothing for them. Every other request is
 * recorded in updates and answered with a location body, so updates.get(0) is the first update
 * call a service made. Each test calls the service's static start, takes the intent that start
 * produced from the shadow application, runs the service by hand, then polls the EventBus for the
 * sticky result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AltPayloadResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ApiPayloadResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The arrival time picked on the check-in screen, the key request and a staff member's check-in
 * reach the guest API, and the answer comes back to the screens on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInRequestTest {

    private static final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds from the server's own thread while the test thread reads, hence a
     * copy-on-write list.
     */
    private static final List<RecordedRequest> updates = new CopyOnWriteArrayList<>();

    private final Application application = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Status lookups get a body with status OK-1 and reservation r-1 and are not
                // recorded, so they never shift the index of the update the tests assert on.
                if (request.getPath().startsWith("/guest/atom/")) {
                    return new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"reservationId\":\"r-1\"}}");
                }
                updates.add(request);
                return new MockResponse().setBody("{\"location\":\"/atom/1\"}");
            }
        });
        server.start();
        // Points the guest.api.url system property at the mock server's root; @AfterClass clears
        // it again.
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Before
    public void setUp() {
        // Clears the records and the sticky events a previous test left, so awaitSticky cannot
        // return an earlier test's result.
        updates.clear();
        EventBus.getDefault().removeAllStickyEvents();
        // These values are the path segments the tests expect: guest-1 and app-1 appear in every
        // asserted path.
        SessionStorage session = new SessionStorage(application);
        session.setToken("token-1");
        session.setGuestId("guest-1");
        session.setAppInstanceId("app-1");
    }

    @Test
    public void theArrivalTimeIsSentAsTheCheckIn() throws Exception {
        // Traced: reservation r-1, arrival 18:30 and false become PATCH
        // .../reservation/r-1?requestKey=false with body {"arrival":"18:30"}.
        UpdateReservationService.start(application, "r-1", "18:30", false);
        runStartedService(UpdateReservationService.class);
        AltPayloadResult result = awaitSticky(AltPayloadResult.class);

        RecordedRequest request = updates.get(0);
        assertEquals("PATCH", request.getMethod());
        assertEquals("/guest/guest/guest-1/app-instance/app-1/reservation/r-1?requestKey=false", request.getPath());
        assertEquals("{\"arrival\":\"18:30\"}", request.getBody().readUtf8());
        assertFalse(result.hasError());
    }

    @Test
    public void aKeyRequestAsksTheHotelForTheKey() throws Exception {
        // Only the boolean changes from the previous test, and it shows up as requestKey=true in
        // the query.
        UpdateReservationService.start(application, "r-1", "09:00", true);
        runStartedService(UpdateReservationService.class);
        awaitSticky(AltPayloadResult.class);

        assertEquals("/guest/guest/guest-1/app-instance/app-1/reservation/r-1?requestKey=true", updates.get(0).getPath());
    }

    @Test
    public void aStaffCheckInUpdatesTheAssignment() throws Exception {
        // The assignment id as-7 becomes the last path segment of a POST.
        UpdateAssignmentService.start(application, "as-7", "NOT_REQUESTED");
        runStartedService(UpdateAssignmentService.class);
        ApiPayloadResult result = awaitSticky(ApiPayloadResult.class);

        assertEquals("POST", updates.get(0).getMethod());
        assertEquals("/guest/guest/guest-1/app-instance/app-1/assignment/as-7", updates.get(0).getPath());
        assertFalse(result.hasError());
    }

    private void runStartedService(Class<? extends Service> type) {
        // getNextStartedService pops the intent that start passed to startService. Checking its
        // component proves that start targeted this service class, and the same intent, with its
        // extras, is then delivered to the service.
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // create followed by startCommand with flags 0 and start id 1 runs onCreate and then
        // onStartCommand with the captured intent.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    private <T> T awaitSticky(Class<T> type) throws InterruptedException {
        // At most 200 rounds of about 20 ms each, so a little over four seconds. When the event
        // never arrives the method returns null, and the caller's hasError call then throws.
        for (int i = 0; i < 200 && EventBus.getDefault().getStickyEvent(type) == null; i++) {
            // Runs the tasks queued on the main looper, so results handed over to the main thread
            // are delivered before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return EventBus.getDefault().getStickyEvent(type);
    }
}
