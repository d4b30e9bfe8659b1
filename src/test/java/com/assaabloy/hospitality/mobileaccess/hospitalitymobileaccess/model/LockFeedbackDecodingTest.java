/*
 * Runs KeyFeedbackResolver through ReaderConnectionReceiver.onReaderConnectionClosed, feeding it
 * raw lock payloads. It then reads the decoded feedback mode and message resource from the
 * resolver, and the battery state from LockInfoStorage. The resolver is a shared instance injected
 * by the app component. Its keyStore is given a booking before each opening, in setUp and again in
 * the tests that need a different key. Each test pins the expected outcome for a payload; the
 * bytes themselves are passed through unchanged.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CredentialInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.LockStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.FeedbackType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.ReaderConnectionReceiver;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The status a lock sends back after an opening: door state, result code, room, battery and lock
 * event, decoded into the feedback the screen shows and the battery state kept for upload.
 */
@RunWith(RobolectricTestRunner.class)
public class LockFeedbackDecodingTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private KeyFeedbackResolver feedback;

    @Before
    public void setUp() {
        // getInstance returns a shared resolver. The reservations set here, and the mode left by
        // one closeWith, stay visible to later calls in the same test.
        feedback = KeyFeedbackResolver.getInstance();
        ((HmaApplication) application).getAppComponent().inject(feedback);
        // Each test starts with one issued booking whose credential lists door "101" and card
        // "card-1".
        feedback.keyStore.setReservations(Collections.singletonList(bookingWithKeyFor("101")));
    }

    @Test
    public void anOpenedDoorIsAllowedAndItsBatteryIsKeptForTheRoom() {
        // format 1, unlocked, guest key, room 101, battery warning, lock event guest card
        closeWith(new byte[]{1, 1, 0x01, 0, 0, 0, 101, 1, 0, 0, 0x43});

        assertEquals(FeedbackType.ROOM_ACCESS_ALLOWED, feedback.getFeedbackMode());
        assertEquals(R.string.onboarding_header_enjoy_stay_screen, feedback.getMessageResId());
        // LockInfoStorage is searched by door id. The entry found must carry the battery state
        // from the payload and the card number "card-1", which comes from the booking's
        // credential.
        LockStatus battery = null;
        for (LockStatus lock : LockInfoStorage.getInstance(application).getLockInfoList()) {
            if (lock.getDoorId() == 101) {
                battery = lock;
            }
        }
        assertEquals(BatteryStatus.WARNING, battery.getBatteryStatus());
        assertEquals("card-1", battery.getCardNumber());
    }

    @Test
    public void aKeyForSeveralDoorsKeepsOneBatteryEntryForTheDoorOpened() {
        // The credential now lists "101,102". Only the door named in the payload is expected to
        // get an entry, and repeating the same opening must not add a second one.
        feedback.keyStore.setReservations(Collections.singletonList(bookingWithKeyFor("101,102")));
        closeWith(new byte[]{1, 1, 0x01, 0, 0, 0, 101, 1, 0, 0, 0x43});
        closeWith(new byte[]{1, 1, 0x01, 0, 0, 0, 101, 1, 0, 0, 0x43});

        List<LockStatus> locks = LockInfoStorage.getInstance(application).getLockInfoList();
        // Expected: one entry, for door 101. There is not one entry per listed door, nor one per
        // opening.
        assertEquals(1, locks.size());
        assertEquals(101, locks.get(0).getDoorId());
        assertEquals(BatteryStatus.WARNING, locks.get(0).getBatteryStatus());
    }

    @Test
    public void theBatteryKeptForADoorStaysWhenTheReservationsAreSavedAgain() {
        closeWith(new byte[]{1, 1, 0x01, 0, 0, 0, 101, 1, 0, 0, 0x43});
        LockInfoStorage storage = LockInfoStorage.getInstance(application);
        // Saving the reservations again for the same door and card must keep the stored battery
        // state, not reset it.
        storage.saveLockInfosFromReservations(Collections.singletonList(bookingWithKeyFor("101")));

        assertEquals(1, storage.getLockInfoList().size());
        // getLockType, looked up by door and card, returns the stored battery status as its enum
        // name.
        assertEquals(BatteryStatus.WARNING.name(), storage.getLockType("101", "card-1"));
    }

    @Test
    public void aRefusedDoorExplainsWhy() {
        // The first refused payload must give WRONG_ROOM_ACCESS with the wrong-room text. The
        // second differs from it in two bytes and must give the do-not-disturb text instead.
        closeWith(new byte[]{1, 0, 0x45, 0, 0, 0, 101, 0, 0, 0, 0});
        assertEquals(FeedbackType.WRONG_ROOM_ACCESS, feedback.getFeedbackMode());
        assertEquals(R.string.wrong_room, feedback.getMessageResId());

        closeWith(new byte[]{1, 0, 0x49, 0, 0, 0, 101, 0, 0, 0, 0x2B});
        assertEquals(R.string.key_blocked_by_dnd, feedback.getMessageResId());
    }

    @Test
    public void aCommonRoomOpenedWithAGuestKeyNeedsNoMessage() {
        // The test name calls this door a common room opened with a guest key. The message
        // resource is expected to stay at -1, meaning no text.
        closeWith(new byte[]{1, 1, 0x01, 0, 0, 0, 7, 0, 0, 0, 0x45});
        assertEquals(-1, feedback.getMessageResId());
    }

    @Test
    public void payloadsInAnotherFormatOrMissingGiveNoRoomFeedback() {
        // This payload is in a format other than the one noted above, and it is reported as
        // NON_STANDARD_DATA_FORMAT rather than failing.
        closeWith(new byte[]{2, 1});
        assertEquals(FeedbackType.NON_STANDARD_DATA_FORMAT, feedback.getFeedbackMode());

        // An OpeningResult built without a payload yields NO_FEEDBACK. It overwrites the mode the
        // previous call left on the shared resolver.
        new ReaderConnectionReceiver(application).onReaderConnectionClosed(null,
                new OpeningResult(OpeningStatus.SUCCESS, OpeningType.PROXIMITY));
        assertEquals(FeedbackType.NO_FEEDBACK, feedback.getFeedbackMode());
    }

    @Test
    public void aKeyTheHotelCancelledIsReported() {
        // The booking is now KEY_REVOKED for the same door. After a refused opening,
        // getKeyCancelledMessage must return the key-cancelled string.
        feedback.keyStore.setReservations(Collections.singletonList(cancelledBookingFor("101")));
        closeWith(new byte[]{1, 0, 0x43, 0, 0, 0, 101, 0, 0, 0, 0});

        assertEquals(R.string.key_cancelled, feedback.getKeyCancelledMessage(application));
    }

    /**
     * A new receiver is built each time. The first argument is null and the opening is a SUCCESS
     * by proximity carrying the payload; the result ends up on the shared resolver that the
     * assertions read.
     */
    private void closeWith(byte[] payload) {
        new ReaderConnectionReceiver(application).onReaderConnectionClosed(null,
                new OpeningResult(OpeningStatus.SUCCESS, payload, OpeningType.PROXIMITY));
    }

    private static Booking bookingWithKeyFor(String door) {
        // The door string fills two positions of the credential, and the card number "card-1" is
        // what the battery assertions expect back.
        return new Booking(reservation("KEY_ISSUED"), new CredentialInfo("cred-1", null, null, door, "1", "card-1", door));
    }

    private static Booking cancelledBookingFor(String door) {
        return new Booking(reservation("KEY_REVOKED"), new CredentialInfo("cred-1", null, null, door, "1", "card-1", door));
    }

    /**
     * Check-in two hours ago and check-out a day after keep the booking current whenever the test
     * runs. It is parsed with the app's common Gson adapters, so the DateTime strings are
     * converted the same way as server data.
     */
    private static Reservation reservation(String state) {
        DateTime checkIn = DateTime.now().minusHours(2);
        return GsonProvider.registerCommonAdapters(new GsonBuilder()).create().fromJson(
                "{\"reservationId\":\"r-1\",\"hotelId\":\"h1\",\"state\":\"" + state + "\",\"checkIn\":\"" + checkIn
                        + "\",\"checkOut\":\"" + checkIn.plusDays(1) + "\",\"hotel\":{\"id\":\"h1\",\"name\":\"Harbour Hotel\"}}",
                Reservation.class);
    }
}
