/*
 * Tests the reservation detail screen under Robolectric, with a MockWebServer whose only real
 * answer is the two-message conversation "conv-9". Each test stores one booking in a chosen key
 * state through openDetailFor. It builds the start intent with KeyStateRouter, opens
 * ReservationDetailActivity and polls the main looper until the ReservationViewModel reports it
 * has loaded. The server lives for the whole class. The open screen is kept in a field so the
 * @After method can tear it down.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.GsonProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CredentialInfo;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.AppStorages;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationViewModel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.KeyStateView;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.MetadataFormat;
import com.assaabloy.seos.access.domain.Oid;
import com.google.gson.GsonBuilder;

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

import java.util.Collections;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The detail screen shows the key state of the booking it was opened for, and the outcome of a
 * door opening. On start the screen matches the SDK's keys to the stored bookings in the
 * background; the screen is read once that matching is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationDetailActivityTest {

    /**
     * Shared by all tests: started once in startServer and shut down in stopServer.
     */
    private static MockWebServer server;

    /**
     * Later cast to SdkStartedApplication, so the test configuration must supply an application of
     * that type or the key test fails with a ClassCastException.
     */
    private final HmaApplication application = (HmaApplication) RuntimeEnvironment.getApplication();

    /**
     * Set by openDetailFor; every test goes through it, since closeScreen dereferences this field
     * unconditionally.
     */
    private ActivityController<ReservationDetailActivity> screen;

    /** The guest server holds one conversation with two operator messages. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A path ending in "/conversation/conv-9", the conversation id that booking()
                // writes into the reservation, gets two OPERATOR messages with indexes 1 and 2.
                // Any other path gets an empty JSON object "{}".
                return new MockResponse().setBody(request.getPath().endsWith("/conversation/conv-9") ? "{\"messages\":["
                        + "{\"index\":1,\"senderType\":\"OPERATOR\",\"text\":\"Welcome\",\"timestamp\":\"2024-03-05T10:00:00.000+0000\"},"
                        + "{\"index\":2,\"senderType\":\"OPERATOR\",\"text\":\"Breakfast is at 7\",\"timestamp\":\"2024-03-05T10:01:00.000+0000\"}]}" : "{}");
            }
        });
        server.start();
        // The address is read only after start() and published as guest.api.url for the tests;
        // stopServer clears it so later test classes do not inherit it.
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
    public void anIssuedKeyShowsTheKeyCardWithItsRoom() throws Exception {
        // The SDK holds the key issued for the booking's card: room 101.
        ((SdkStartedApplication) application).sdkKeys.add(new MobileKey(Oid.fromDotNotation("1.3.6.1.4.1.4711.1"),
                new Metadata.Builder(MetadataFormat.SPECIFICATION).withCardNumber("card-1").withLabel("cred-1|1|101|101").build()));
        ReservationDetailActivity activity = openDetailFor("KEY_ISSUED");

        KeyStateView keyState = activity.findViewById(R.id.keyCardStateView);
        // Child indexes of KeyStateView as these tests expect them: 0 for KEY_ISSUED, 1 for
        // WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY, 3 for KEY_REVOKED.
        assertEquals(0, keyState.getDisplayedChild());
        assertEquals("101", ((TextView) activity.findViewById(R.id.roomNumberTxt)).getText().toString());
    }

    @Test
    public void aRevokedKeyShowsTheKeyUnavailableCard() throws Exception {
        ReservationDetailActivity activity = openDetailFor("KEY_REVOKED");

        assertEquals(3, ((KeyStateView) activity.findViewById(R.id.keyCardStateView)).getDisplayedChild());
        assertEquals(application.getString(R.string.key_revoked_detail_info),
                ((TextView) activity.findViewById(R.id.detailInfo)).getText().toString());
    }

    @Test
    public void aKeyTheFrontDeskIsToIssueShowsTheWaitingCardWithTheRoomReadyInfo() throws Exception {
        ReservationDetailActivity activity = openDetailFor("WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY");

        assertEquals(1, ((KeyStateView) activity.findViewById(R.id.keyCardStateView)).getDisplayedChild());
        assertEquals(application.getString(R.string.room_ready_info_without_check_in),
                ((TextView) activity.findViewById(R.id.roomReadyInfo)).getText().toString());
    }

    @Test
    public void anOpeningOutcomeFromTheLockIsShownOnTheScreen() throws Exception {
        ReservationDetailActivity activity = openDetailFor("KEY_ISSUED");

        application.onLockEvent("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED");
        // Runs the UI work posted by the lock event, so the unlocking dialog has been committed
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_unlocking_dialog"));

        // The lock answered: door opened with the guest key for room 101.
        new com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.ReaderConnectionReceiver(application)
                .onReaderConnectionClosed(null, new com.assaabloy.mobilekeys.api.ble.OpeningResult(
                        com.assaabloy.mobilekeys.api.ble.OpeningStatus.SUCCESS,
                        new byte[]{1, 1, 0x01, 0, 0, 0, 101, 0, 0, 0, 0x43},
                        com.assaabloy.mobilekeys.api.ble.OpeningType.PROXIMITY));
        application.onLockEvent("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_lock_status_dialog"));
        // Once feedback arrives, the unlocking dialog must be gone while the status dialog is
        // shown.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("tag_unlocking_dialog"));
        // The outcome reaches the status dialog as its "lock_status" string argument.
        assertEquals("ROOM_ACCESS_ALLOWED", activity.getSupportFragmentManager().findFragmentByTag("tag_lock_status_dialog")
                .getArguments().getString("lock_status"));
    }

    @Test
    public void theServiceRequestItemOpensTheMessageScreenForTheReservationAndItStaysOpen() throws Exception {
        ReservationDetailActivity activity = openDetailFor("KEY_ISSUED");

        // The guest taps the item in the screen's toolbar.
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolBar)).getMenu()
                .performIdentifierAction(R.id.menu_service_request, 0);

        // Robolectric records the intent instead of launching the next screen, so it can be
        // inspected here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
        // The null is the default returned when the intent carries no reservation id.
        assertEquals("r-1", ReservationBundles.getReservationId(started, null));

        // The message screen stays open for the reservation once started.
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class, started).setup();
        // A fixed 50 rounds of looper idle plus 20 ms sleep, about a second, gives the screen's
        // background loading time to finish before checking that it has not finished itself.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(messages.get().isFinishing());
        messages.pause().stop().destroy();
    }

    @Test
    public void theOperatorMessagesNotYetSeenAreCountedOnTheServiceRequestItem() throws Exception {
        // Only this test stores a guest id before the screen opens.
        new SessionStorage(application).setGuestId("guest-1");
        ReservationDetailActivity activity = openDetailFor("KEY_ISSUED");

        android.view.MenuItem item = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolBar)).getMenu()
                .findItem(R.id.menu_service_request);
        // Polls for up to 100 rounds. The item is looked up again each round because the toolbar
        // menu may be rebuilt. The expected 2 matches the two OPERATOR messages served for conv-9,
        // with both lastSeenMessageIndex values at 0 in booking().
        for (int i = 0; i < 100 && !"Service request (2)".equals(String.valueOf(item.getTitle())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            item = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolBar)).getMenu().findItem(R.id.menu_service_request);
        }
        assertEquals("Service request (2)", String.valueOf(item.getTitle()));
    }

    private ReservationDetailActivity openDetailFor(String state) throws InterruptedException {
        // Drops sticky events left by earlier tests so they cannot reach the new screen.
        EventBus.getDefault().removeAllStickyEvents();
        AppStorages.reservations(application).setReservations(Collections.singletonList(booking(state)));
        Intent intent = new KeyStateRouter(application).intentForKeyState(
                AppStorages.reservations(application).getReservation("r-1").getStateEnum(), "r-1", UserType.GUEST.toString());
        screen = Robolectric.buildActivity(ReservationDetailActivity.class, intent).setup();
        ReservationDetailActivity activity = screen.get();
        // ViewModelProvider on the activity returns the instance scoped to it, the same one the
        // screen fills.
        ReservationViewModel viewModel = new ViewModelProvider(activity).get(ReservationViewModel.class);
        // Waits up to 250 rounds of 20 ms while the loaded state is still null. The assertion then
        // requires TRUE, so a FALSE value or a timeout both fail.
        for (int i = 0; i < 250 && viewModel.getLoadedState().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Boolean.TRUE, viewModel.getLoadedState().getValue());
        // One more idle lets the views react to the loaded state before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Booking booking(String state) {
        // Check-in two hours ago and check-out one day after it, so the booking is current
        // whenever the test runs.
        DateTime checkIn = DateTime.now().minusHours(2);
        // Parsed with the app's common Gson adapters, so the JSON passes through the same type
        // adapters the app registers.
        Reservation reservation = GsonProvider.registerCommonAdapters(new GsonBuilder()).create().fromJson(
                "{\"reservationId\":\"r-1\",\"hotelId\":\"h1\",\"cardNumber\":\"card-1\",\"state\":\"" + state + "\",\"checkIn\":\"" + checkIn
                        + "\",\"checkOut\":\"" + checkIn.plusDays(1) + "\",\"hotel\":{\"id\":\"h1\",\"name\":\"Harbour Hotel\",\"conversationsEnabled\":true},"
                        + "\"conversation\":{\"id\":\"conv-9\",\"messageCount\":2,\"lastSeenMessageIndex\":{\"guest\":0,\"operator\":0}}}",
                Reservation.class);
        return new Booking(reservation, new CredentialInfo("cred-1", null, null, "101", "1", "card-1", "101"));
    }
}
