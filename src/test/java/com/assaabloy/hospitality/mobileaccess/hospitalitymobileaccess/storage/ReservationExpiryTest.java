/*
 * Tests ReservationStorage and AssignmentStorage. It covers how long the saved reservation list
 * stays fresh under a shifted Joda clock, survival across new storage instances, and the split
 * into active entries (start already passed) and inactive ones (start ahead). It also reads a file
 * written by hand in an older shape. Bookings come from reservation JSON parsed with the app's
 * common Gson adapters and wrapped in Booking; assignments are built directly. resetClock puts
 * Joda's clock back after every test, so an offset set in one test never leaks into the next.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The stored reservations age out after ten minutes, and a stay or assignment counts as ongoing
 * once its start has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReservationExpiryTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void resetClock() {
        // Removes any offset set with setCurrentMillisOffset, so DateTime.now() is real time
        // again.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void theReservationCacheIsFreshForTenMinutesAfterASave() {
        ReservationStorage storage = new ReservationStorage(context);
        // Nothing has been saved yet, so the cache counts as expired from the start.
        assertTrue(storage.isExpired());

        // Saving the list starts the ten-minute window; the booking's own check-in date has no
        // part in the expiry.
        storage.setReservations(Collections.singletonList(booking("r1", DateTime.now().minusDays(1))));
        assertFalse(storage.isExpired());

        // Shifts Joda's now forward: the cache is fresh at nine minutes after the save and expired
        // at ten.
        DateTimeUtils.setCurrentMillisOffset(TimeUnit.MINUTES.toMillis(9));
        assertFalse(storage.isExpired());
        DateTimeUtils.setCurrentMillisOffset(TimeUnit.MINUTES.toMillis(10));
        assertTrue(storage.isExpired());
    }

    @Test
    public void storedBookingsSurviveARestartAndSplitIntoOngoingAndUpcoming() {
        // Saved in the order "later", then "now".
        new ReservationStorage(context).setReservations(Arrays.asList(
                booking("later", DateTime.now().plusDays(3)),
                booking("now", DateTime.now().minusHours(2))));

        ReservationStorage reloaded = new ReservationStorage(context);

        // The reloaded list puts "now" first although it was saved second, so the expected order
        // follows check-in time and not save order.
        assertEquals("now", reloaded.getReservations().get(0).getId());
        assertEquals("now", reloaded.getActiveReservations().get(0).getId());
        assertEquals(1, reloaded.getActiveReservations().size());
        assertEquals("later", reloaded.getInactiveReservations().get(0).getId());
        // The KEY_ISSUED state written in the JSON comes back as the enum after the reload.
        assertEquals(CheckInStatus.KEY_ISSUED, reloaded.getReservation("later").getStateEnum());
    }

    @Test
    public void aBookingStoredWithTheServersStateNamesAndNoPhysicalCheckInIsRead() throws Exception {
        DateTime checkIn = DateTime.now().plusDays(1);
        // Writes the reservationsStorage file in the app's files directory directly, without going
        // through setReservations, so the read path has to accept this raw shape.
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "reservationsStorage"))) {
            // This entry uses the state name KEY_ARRIVED, and its hotel has handoutEnabled but no
            // name and no checkIn block; the test expects it to be read as KEY_ISSUED.
            writer.write("[{\"reservationId\":\"old\",\"hotelId\":\"h1\",\"state\":\"KEY_ARRIVED\",\"checkIn\":\"" + checkIn
                    + "\",\"checkOut\":\"" + checkIn.plusDays(2) + "\",\"hotel\":{\"id\":\"h1\",\"handoutEnabled\":true}}]");
        }

        assertEquals(CheckInStatus.KEY_ISSUED, new ReservationStorage(context).getReservation("old").getStateEnum());
    }

    @Test
    public void anAssignmentIsOngoingOnceItsStartHasPassed() {
        AssignmentStorage storage = new AssignmentStorage(context);
        // One shift started an hour ago and one starts in a week, so exactly one is active.
        storage.setReservations(Arrays.asList(
                assignment("shift-today", DateTime.now().minusHours(1)),
                assignment("shift-next-week", DateTime.now().plusDays(7))));

        assertEquals("shift-today", storage.getActiveReservations().get(0).getId());
        assertEquals(1, storage.getActiveReservations().size());
        assertEquals("shift-next-week", storage.getInactiveReservations().get(0).getId());
        // A fresh instance still sees both assignments, so they persist like the reservations.
        assertEquals(2, new AssignmentStorage(context).getAssignments().size());
    }

    /**
     * Builds the JSON by hand so the DateTime strings go through the app's registered adapters.
     * Check-out is two days after check-in, and the hotel's check-in window is 24 HOURS.
     */
    static Booking booking(String id, DateTime checkIn) {
        String json = "{\"reservationId\":\"" + id + "\",\"hotelId\":\"h1\",\"state\":\"KEY_ISSUED\","
                + "\"checkIn\":\"" + checkIn + "\",\"checkOut\":\"" + checkIn.plusDays(2) + "\","
                + "\"hotel\":{\"id\":\"h1\",\"name\":\"Harbour Hotel\",\"checkIn\":{\"open\":24,\"unit\":\"HOURS\"}}}";
        // registerCommonAdapters has to be applied to the builder before create(), otherwise the
        // date fields would not use the app's adapters.
        Reservation reservation = GsonProvider.registerCommonAdapters(new GsonBuilder()).create().fromJson(json, Reservation.class);
        return new Booking(reservation, null);
    }

    /**
     * The shift ends eight hours after it starts; group g1, c1, the empty lists and the ISSUED
     * state are the same for every assignment.
     */
    static KeyedAssignment assignment(String id, DateTime start) {
        return new KeyedAssignment(start, start.plusHours(8), "g1", id, null, "c1", null, null,
                Collections.<String>emptyList(), Collections.<String>emptyList(), "ISSUED");
    }
}
