/*
 * Tests a staff member's assignment, from the sync service to the list, routing and key request
 * screens. The MockWebServer answers "/assignment" with one assignment, "S1". Its keyState is
 * taken at request time from the static field that syncAssignments sets. Every other path gets an
 * empty array. Each test starts the sync directly, then polls the main looper until "S1" appears
 * in AppStorages.assignments. It then checks the state that the server's keyState was mapped to,
 * or the screen that routing opens.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.AppStorages;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.SyncAssignmentService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A staff member's assignment: synced onto the open list, routed by its key state, and shown on
 * the key request screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffAssignmentTest {

    private static MockWebServer server;
    /**
     * Static because the anonymous dispatcher lives in a static method. It is read on every
     * "/assignment" request, so it must be set before the sync starts.
     */
    private static String keyState;

    private final HmaApplication application = (HmaApplication) RuntimeEnvironment.getApplication();

    /**
     * Holds either the list or the key request screen. Each test must assign it before closeScreen
     * runs.
     */
    private ActivityController<? extends ReservationSyncActivity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Start one hour ago and end seven days later, so the assignment is active at run
                // time.
                DateTime start = DateTime.now().minusHours(1);
                return new MockResponse().setBody(request.getPath().endsWith("/assignment") ? "[{\"id\":\"S1\",\"guestId\":\"guest-1\","
                        + "\"credentialId\":\"S1\",\"keyState\":\"" + keyState + "\",\"startDate\":\"" + start + "\",\"endDate\":\""
                        + start.plusDays(7) + "\",\"accessPoints\":[],\"commonAccess\":[],\"hotel\":{\"id\":\"h1\",\"name\":\"Harbour Hotel\","
                        + "\"phone\":\"+1 555 0100\",\"email\":\"desk@example.com\",\"checkIn\":{\"open\":24,\"unit\":\"HOURS\"}}}]" : "[]");
            }
        });
        server.start();
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("guest.api.url");
    }

    /** The screen leaves the app's event bus, as when it closes, so that later tests get their events. */
    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void aSyncedAssignmentShowsOnTheOpenListAndItsKeyRequestOpensOnATap() throws Exception {
        // The list is opened before syncing, so it is already showing when the assignment is
        // stored.
        screen = Robolectric.buildActivity(ReservationListActivity.class).setup();
        ReservationListActivity list = (ReservationListActivity) screen.get();
        RecyclerView items = list.findViewById(R.id.reservationRecyclerView);
        syncAssignments("NOT_REQUESTED");
        // Waits up to 100 idle rounds for two rows. The staff row is the one at adapter position
        // 1.
        for (int i = 0; i < 100 && items.getAdapter().getItemCount() < 2; i++) {
            idle();
        }
        assertEquals(2, items.getAdapter().getItemCount());
        // keyState "NOT_REQUESTED" from the server is stored as KEY_NOT_REQUESTED.
        assertEquals(ReservationState.KEY_NOT_REQUESTED, AppStorages.assignments(application).getReservation("S1").getState());

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // wait above must have let the list lay out.
        View row = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.staffIndicator).getVisibility());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap that goes through the row's
        // own touch handling instead of performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();

        assertEquals(RequestKeyActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAssignmentWhoseKeyIssueHitAPassingErrorStillAwaitsItsKey() throws Exception {
        screen = Robolectric.buildActivity(ReservationListActivity.class).setup();
        // keyState "INTERIM_ERROR" is expected to map to KEY_AWAITING.
        syncAssignments("INTERIM_ERROR");
        // Waits both for the assignment to be stored and for its state to be set, since either may
        // still be null during the sync.
        for (int i = 0; i < 100 && (AppStorages.assignments(application).getReservation("S1") == null
                || AppStorages.assignments(application).getReservation("S1").getState() == null); i++) {
            idle();
        }
        assertEquals(ReservationState.KEY_AWAITING, AppStorages.assignments(application).getReservation("S1").getState());
    }

    @Test
    public void theKeyRequestScreenShowsTheAssignmentAndItsHotelContacts() throws Exception {
        syncAssignments("NOT_ALLOWED");
        for (int i = 0; i < 100 && AppStorages.assignments(application).getReservation("S1") == null; i++) {
            idle();
        }
        KeyedAssignment assignment = AppStorages.assignments(application).getReservation("S1");
        // The state given to the router is set here instead of being waited for.
        assignment.setState(ReservationState.KEY_NOT_ALLOWED);
        Intent intent = new AccessPointRouter(application).intentForAccessPoint(assignment.getState(), "S1", UserType.STAFF.toString());
        screen = Robolectric.buildActivity(RequestKeyActivity.class, intent).setup();
        RequestKeyActivity keyRequest = (RequestKeyActivity) screen.get();

        assertEquals("Harbour Hotel", ((TextView) keyRequest.findViewById(R.id.hotelNameTxt)).getText().toString());
        // Only non-emptiness is checked, since the dates depend on the time the test runs.
        assertEquals(false, ((TextView) keyRequest.findViewById(R.id.reservationDatesTxt)).getText().toString().isEmpty());
        assertEquals(false, ((TextView) keyRequest.findViewById(R.id.headerTxt)).getText().toString().isEmpty());
        // The contact button must add a fragment tagged "contact_sheet"; idle() commits it first.
        keyRequest.findViewById(R.id.openContactInfoBtn).performClick();
        idle();
        assertNotNull(keyRequest.getSupportFragmentManager().findFragmentByTag("contact_sheet"));
    }

    /** Runs the assignment sync that the screens start, against the server's one assignment. */
    private void syncAssignments(String state) {
        // Read by the dispatcher on the server thread when the sync's request arrives.
        keyState = state;
        EventBus.getDefault().removeAllStickyEvents();
        SessionStorage session = new SessionStorage(application);
        // The guest id matches the "guest-1" that the served assignment carries.
        session.setToken("token-1");
        session.setGuestId("guest-1");
        session.setAppInstanceId("app-1");
        // create() and then startCommand with flags 0 and start id 1 run the service's start path
        // on the test thread.
        Robolectric.buildService(SyncAssignmentService.class).create().startCommand(0, 1);
    }

    private static void idle() throws InterruptedException {
        // The sleep gives background threads, such as network calls, real time to progress between
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
