/*
 * Points a ReservationRepository at a per-test MockWebServer, through a Retrofit using the app's
 * Gson adapters, and stores a session. It then calls ReservationViewModel.getReservations, and
 * awaitState polls until the reservations state is published. The first test checks the request
 * path and header, then splits the stored reservations into active and inactive and feeds each
 * part to ReservationAdapter. The second test checks that a 401 reply empties the storage and
 * marks it expired.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter.ReservationAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di.ReservationModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.SchedulerProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.ReservationListItemType;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The reservation list is filled from the guest API: the reservations the server returns are
 * stored and shown, and a rejected session clears what was stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReservationListTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Each test instance gets a new server, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ReservationStorage reservationStorage;
    private ReservationViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server.start();
        SessionStorage session = new SessionStorage(context);
        // The token, guest id and app instance id set here reappear in the request path and
        // Authorization header checked below.
        session.setToken("token-1");
        session.setGuestId("guest-1");
        session.setAppInstanceId("app-1");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.registerCommonAdapters(new GsonBuilder()).create()))
                .build();
        // The API is built from the Retrofit above, so the mock JSON parses with the app's
        // DateTime handling.
        ReservationRepository repository = new ReservationRepository(session, new ReservationModule().createReservationApi(retrofit));
        reservationStorage = new ReservationStorage(context);
        // MobileKeysUpdater gets null; only the reservation fetch runs in these tests.
        viewModel = new ReservationViewModel(new MobileKeysUpdater(null), new ReservationsInteractor(repository), reservationStorage,
                new AssignmentStorage(context), new LockInfoStorage(context), new NotificationScheduler(context),
                new MobileKeyMapper(), new SchedulerProvider());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theListShowsTheReservationsTheServerReturns() throws Exception {
        // One reservation checked in three hours ago for two days, which is ongoing, and one
        // starting in 30 days, which is upcoming.
        server.enqueue(new MockResponse().setBody("[" + reservation("r-today", DateTime.now().minusHours(3))
                + "," + reservation("r-next-month", DateTime.now().plusDays(30)) + "]"));

        viewModel.getReservations();
        awaitState();

        RecordedRequest request = server.takeRequest();
        // The path is built from the guest id, then the app instance id. The token is sent as
        // stored, with no prefix.
        assertEquals("/guest/guest/guest-1/app-instance/app-1/reservation", request.getPath());
        assertEquals("token-1", request.getHeader("Authorization"));

        // Active bookings and active assignments go into one adapter, as the ongoing list.
        ReservationAdapter ongoing = new ReservationAdapter(context, reservationStorage.getActiveReservations(),
                new AssignmentStorage(context).getActiveReservations(),
                ReservationListItemType.ONGOING_RESERVATION, ReservationListItemType.ONGOING_ASSIGNMENT);
        // Expected: one group holding one child, the booking checked in three hours ago. No
        // assignment is stored.
        assertEquals(1, ongoing.getGroupCount());
        assertEquals(1, ongoing.getChildCount(0));

        ReservationAdapter upcoming = new ReservationAdapter(context, reservationStorage.getInactiveReservations(),
                new AssignmentStorage(context).getInactiveReservations(),
                ReservationListItemType.UPCOMING_RESERVATION, ReservationListItemType.UPCOMING_ASSIGNMENT);
        assertEquals(1, upcoming.getChildCount(0));
        // r-next-month, 30 days out, is the one inactive reservation.
        assertEquals("r-next-month", reservationStorage.getInactiveReservations().get(0).getId());
    }

    @Test
    public void aRejectedSessionClearsTheStoredReservations() throws Exception {
        // A reservation is stored first so the 401 has something to clear.
        Reservation stored = GsonProvider.registerCommonAdapters(new GsonBuilder()).create()
                .fromJson(reservation("r-old", DateTime.now()), Reservation.class);
        reservationStorage.setReservations(Collections.singletonList(new Booking(stored, null)));
        server.enqueue(new MockResponse().setResponseCode(401));

        viewModel.getReservations();
        awaitState();

        assertTrue(reservationStorage.getReservations().isEmpty());
        // A 401 must also mark the storage expired, not only empty the list.
        assertTrue(reservationStorage.isExpired());
    }

    private void awaitState() throws InterruptedException {
        // The loop runs up to 100 rounds of a 50 ms sleep plus a looper drain, about 5 s, until
        // the state has a value. On timeout it returns without failing, leaving the assertions to
        // report it.
        for (int i = 0; i < 100 && viewModel.getReservationsState().getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String reservation(String id, DateTime checkIn) {
        // Builds one KEY_ISSUED reservation whose card number is "c-" plus its id, with check-out
        // two days after the given check-in.
        return "{\"reservationId\":\"" + id + "\",\"hotelId\":\"h1\",\"state\":\"KEY_ISSUED\",\"cardNumber\":\"c-" + id + "\","
                + "\"checkIn\":\"" + checkIn + "\",\"checkOut\":\"" + checkIn.plusDays(2) + "\","
                + "\"hotel\":{\"id\":\"h1\",\"name\":\"Harbour Hotel\",\"checkIn\":{\"open\":24,\"unit\":\"HOURS\"}}}";
    }
}
