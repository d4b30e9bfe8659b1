/*
 * Builds a ReservationViewModel over real storages, with a MobileKeysUpdater whose getMobileKeys
 * returns a fixed key list, and runs observeKeys. It then reads the bookings and assignments back
 * from ReservationStorage and AssignmentStorage to see which ones received a key. The key lookup
 * is by card number: of two bookings and two assignments, only those whose card number is on a key
 * get it. A keyed assignment moves to KEY_ARRIVED. The reservation API passed in uses a Retrofit
 * with a localhost base URL and no converter; only the key path runs here.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di.ReservationModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.SchedulerProvider;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.MetadataFormat;
import com.assaabloy.seos.access.domain.Oid;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

import java.util.Arrays;
import java.util.Collections;

/**
 * The mobile keys the SDK holds are tied to bookings and assignments by card number; the label
 * carries the room and door of the key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyMatchingTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The app's common adapters are used so the DateTime strings in the JSON below parse the same
     * way as server data.
     */
    private final Gson gson = GsonProvider.registerCommonAdapters(new GsonBuilder()).create();

    @Test
    public void eachKeyGoesToTheBookingOrAssignmentWithItsCardNumber() throws Exception {
        ReservationStorage reservations = new ReservationStorage(context);
        reservations.setReservations(Arrays.asList(booking("r-1", "card-1"), booking("r-2", "card-2")));
        AssignmentStorage assignments = new AssignmentStorage(context);
        assignments.setReservations(Arrays.asList(assignment("as-1", "card-3"), assignment("as-2", "card-4")));
        // Only card-1 and card-3 have keys; card-2 and card-4 have none. The booking's key must
        // report door "101", taken from its label.
        final MobileKeyList keys = new MobileKeyList(Arrays.asList(key(1, "card-1", "cred-1|7|101|101"), key(3, "card-3", "cred-3|7|12|12")));

        // null goes to the constructor, and getMobileKeys is overridden to return the fixed list.
        ReservationViewModel viewModel = new ReservationViewModel(new MobileKeysUpdater(null) {
            @Override
            public MobileKeyList getMobileKeys() {
                return keys;
            }
        }, new ReservationsInteractor(new ReservationRepository(new SessionStorage(context),
                new ReservationModule().createReservationApi(new Retrofit.Builder().baseUrl("http://localhost/").build()))),
                reservations, assignments, new LockInfoStorage(context), new NotificationScheduler(context),
                new MobileKeyMapper(), new SchedulerProvider());
        viewModel.createCompositeDisposable();
        viewModel.observeKeys();
        // The loop polls up to 100 times, sleeping 20 ms and draining the main looper each time,
        // because the loaded state is posted from other threads. null means not loaded yet.
        for (int i = 0; i < 100 && viewModel.getLoadedState().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // TRUE is the loaded state once the keys have been matched.
        assertEquals(Boolean.TRUE, viewModel.getLoadedState().getValue());
        Booking withKey = reservations.getReservation("r-1");
        assertEquals("card-1", withKey.getKey().getCardNumber());
        assertEquals("101", withKey.getKey().getDoorId());
        // card-2 has no key, so r-2 stays without one.
        assertNull(reservations.getReservation("r-2").getKey());

        KeyedAssignment staffKey = assignments.getReservation("as-1");
        assertEquals("card-3", staffKey.getKey().getCardNumber());
        // The assignment was stored with keyState ISSUED; receiving its key moves it to
        // KEY_ARRIVED.
        assertEquals(ReservationState.KEY_ARRIVED, staffKey.getState());
        assertNull(assignments.getReservation("as-2").getKey());
    }

    private Booking booking(String id, String cardNumber) {
        // Check-in two hours ago for one day keeps the booking current whenever the test runs.
        DateTime checkIn = DateTime.now().minusHours(2);
        return new Booking(gson.fromJson("{\"reservationId\":\"" + id + "\",\"cardNumber\":\"" + cardNumber
                + "\",\"state\":\"KEY_ISSUED\",\"checkIn\":\"" + checkIn + "\",\"checkOut\":\"" + checkIn.plusDays(1)
                + "\",\"hotel\":{\"id\":\"h1\",\"name\":\"Harbour Hotel\"}}", Reservation.class), null);
    }

    private KeyedAssignment assignment(String id, String cardNumber) {
        DateTime start = DateTime.now().minusHours(1);
        // The assignment's window is eight hours starting an hour ago, with empty access point
        // lists.
        return gson.fromJson("{\"id\":\"" + id + "\",\"cardNumber\":\"" + cardNumber + "\",\"keyState\":\"ISSUED\","
                + "\"startDate\":\"" + start + "\",\"endDate\":\"" + start.plusHours(8) + "\",\"accessPoints\":[],\"commonAccess\":[]}",
                KeyedAssignment.class);
    }

    private static MobileKey key(int number, String cardNumber, String label) {
        // Only the last arc of the OID changes, so each number gives a distinct key. The metadata
        // carries the card number used for matching and the label.
        return new MobileKey(Oid.fromDotNotation("1.3.6.1.4.1.4711." + number),
                new Metadata.Builder(MetadataFormat.SPECIFICATION).withCardNumber(cardNumber).withLabel(label).build());
    }
}
