/*
 * Tests each push type's effect through the messaging service the app declares, on an
 * SdkStartedApplication with a registered session and a class-wide MockWebServer as the guest API.
 * Pushes go in through PushServiceStandIn.deliver, and the test then waits for the requests they
 * cause, rows in the app's database, or notifications in the shadow NotificationManager. Because
 * the server is shared, setUp drains requests left over from earlier tests, and awaitRequest skips
 * unrelated ones. A push from another app instance, or one that arrives while unregistered, causes
 * neither a request nor a notification; the local check-in alarm travels the same path as a push.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReservationListActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Each push type's effect while the app is in the background (a reservation push's also while a
 * screen is open), through the messaging service the app declares, with the guest API on a local
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkStartedApplication.class)
public class GcmHandlerServiceTest {

    /**
     * A conversation with one operator message, so the synced database holds a count of 1.
     */
    private static final String CONVERSATION =
            "{\"messages\":[{\"index\":0,\"senderType\":\"OPERATOR\",\"text\":\"Welcome\",\"timestamp\":\"2024-03-05T10:00:00.000+0000\"}]}";

    private static MockWebServer server;

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // Conversation conv-1 gets its messages; every other path gets an empty JSON object, which
        // is enough for the calls that only need to be seen.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/conversation/conv-1")) {
                    return new MockResponse().setBody(CONVERSATION);
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        // Set before the application builds its network client, so all app traffic comes here.
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("guest.api.url");
    }

    @Before
    public void setUp() throws Exception {
        // Empties the request queue with short waits, so requests from earlier tests cannot
        // satisfy this test's awaits.
        while (server.takeRequest(10, TimeUnit.MILLISECONDS) != null) {
            // requests of earlier tests
        }
        // Registered state plus token, guest and app instance, which pushes need in order to be
        // accepted and to build their request paths.
        new ApplicationStateStorage(context).setState(ApplicationStateStorage.RegistrationState.REGISTERED);
        SessionStorage sessionStorage = new SessionStorage(context);
        sessionStorage.setToken("token-1");
        sessionStorage.setGuestId("guest-1");
        sessionStorage.setAppInstanceId("app-1");
        // Shadow of the system NotificationManager, used to look notifications up by tag and id.
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessagePushSyncsTheConversationIntoTheDatabaseAndNotifies() throws Exception {
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("message-added",
                "{\"conversationId\":\"conv-1\",\"reservationId\":\"res-1\",\"hotelId\":\"hotel-1\",\"appInstanceId\":\"app-1\"}"));

        // Requests to other paths are consumed and skipped while waiting for this one.
        RecordedRequest sync = awaitRequest("/conversation/conv-1");
        assertEquals("GET /guest/guest/guest-1/conversation/conv-1 HTTP/1.1", sync.getRequestLine());
        // The stored token is sent unchanged as Authorization.
        assertEquals("token-1", sync.getHeader("Authorization"));
        // Opens the app's own database file by its name to read what the sync wrote.
        HmaDatabase database = Room.databaseBuilder(context, HmaDatabase.class, "hma-db").allowMainThreadQueries().build();
        try {
            // The sync writes rows asynchronously, so the count is polled.
            assertEquals(Long.valueOf(1), awaitMessageCount(database, "conv-1"));
        } finally {
            database.close();
        }
        // Message notifications carry the hotel id as tag and 1245 as id.
        assertNotNull(notifications.getNotification("hotel-1", 1245));
    }

    @Test
    public void aReservationPushRefreshesTheReservationsAndNotifies() throws Exception {
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("reservation-updated",
                "{\"reservationId\":\"res-1\",\"hotelName\":\"Harbor Hotel\"}"));

        assertEquals("GET /guest/guest/guest-1/app-instance/app-1/reservation HTTP/1.1",
                awaitRequest("/reservation").getRequestLine());
        // Reservation notifications carry the reservation id as tag and 1243 as id, on the
        // service-request channel.
        Notification notification = notifications.getNotification("res-1", 1243);
        assertNotNull(notification);
        assertEquals("CHANNEL_ID_SERVICE_REQUEST", notification.getChannelId());
    }

    @Test
    public void aReservationPushWhileAReservationScreenIsOpenReloadsTheScreenWithoutNotifying() throws Exception {
        ActivityController<ReservationListActivity> list = Robolectric.buildActivity(ReservationListActivity.class).setup();
        // Drains the screen's own start-up requests until 300 ms pass with none, so the next await
        // sees only the push's refresh.
        while (server.takeRequest(300, TimeUnit.MILLISECONDS) != null) {
            // the screen's own start
        }
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("reservation-updated", "{\"reservationId\":\"res-1\"}"));

        assertNotNull(awaitRequest("/reservation"));
        // The reservations are still fetched, but with a reservation screen open no notification
        // is posted.
        assertEquals(0, notifications.size());
        // Shuts the screen down so it stays out of later tests.
        list.pause().stop().destroy();
    }

    @Test
    public void aCheckInUpdatedPushRefreshesTheReservationsWithoutNotifying() throws Exception {
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("checkin-updated", "{\"reservationId\":\"res-1\"}"));

        assertNotNull(awaitRequest("/reservation"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void anAssignmentPushNotifiesUnderTheAssignmentId() {
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("assignment-created",
                "{\"staffAssignmentId\":\"assignment-1\",\"hotelName\":\"Harbor Hotel\"}"));

        // Assignment pushes use the staffAssignmentId as the tag, with the same id 1243 as
        // reservations.
        assertNotNull(notifications.getNotification("assignment-1", 1243));
    }

    @Test
    public void pushesAreAcceptedOnlyWhenRegisteredAndForThisAppInstance() throws Exception {
        // Rejected because its appInstanceId is not the stored app-1.
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("reservation-updated",
                "{\"reservationId\":\"res-2\",\"appInstanceId\":\"another-app\"}"));
        new ApplicationStateStorage(context).setState(ApplicationStateStorage.RegistrationState.AWAITING_CONFIRMATION);
        // Rejected because the state is no longer REGISTERED.
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("reservation-updated", "{\"reservationId\":\"res-3\"}"));

        assertEquals(0, notifications.size());
        // Neither rejected push caused a request within 200 ms.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        new ApplicationStateStorage(context).setState(ApplicationStateStorage.RegistrationState.REGISTERED);
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("reservation-updated",
                "{\"reservationId\":\"res-4\",\"appInstanceId\":\"app-1\"}"));
        // A push with no appInstanceId is accepted, just like one that names this instance.
        PushServiceStandIn.deliver(PushServiceStandIn.dataMessage("reservation-updated", "{\"reservationId\":\"res-5\"}"));

        assertNotNull(notifications.getNotification("res-4", 1243));
        assertNotNull(notifications.getNotification("res-5", 1243));
    }

    @Test
    public void theLocalCheckInAlarmIsADataMessageForTheMessagingService() {
        // Two hours ahead, so the alarm is still in the future when it is set.
        DateTime checkIn = DateTime.now().plusHours(2);
        new NotificationScheduler(context).scheduleCheckIn(
                new Booking(checkIn, checkIn.plusDays(1), "res-7", "hotel-1", null, false, null, null, null, null, null));

        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        android.content.Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm fires at the check-in time itself.
        assertEquals(checkIn.getMillis(), alarm.getTriggerAtMs());
        // The alarm's intent has the action of a pushed message and targets the Firebase receiver,
        // so it arrives like a push.
        assertEquals("com.google.android.c2dm.intent.RECEIVE", fired.getAction());
        assertEquals(com.google.firebase.iid.FirebaseInstanceIdReceiver.class.getName(), fired.getComponent().getClassName());

        // Feeding the alarm's extras back in as a push shows that the messaging service handles
        // the check-in reminder.
        PushServiceStandIn.deliver(fired.getExtras());

        assertNotNull(notifications.getNotification("res-7", 1243));
    }

    /**
     * Takes up to 50 requests with 100 ms waits each, returning the first whose path ends with
     * pathEnd; the rest are consumed and listed in the failure message.
     */
    private static RecordedRequest awaitRequest(String pathEnd) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().endsWith(pathEnd)) {
                return request;
            }
            if (request != null) {
                seen.add(request.getPath());
            }
        }
        throw new AssertionError("no request to " + pathEnd + ", saw " + seen);
    }

    /**
     * Polls up to 100 times, 20 ms apart, until the count is non-zero; it returns 0 if no row ever
     * arrives, so the caller's assertion fails.
     */
    private static Long awaitMessageCount(HmaDatabase database, String conversationId) throws InterruptedException {
        Long count = 0L;
        for (int i = 0; i < 100 && count == 0L; i++) {
            count = database.getMessageDao().countMessages(conversationId).blockingGet();
            Thread.sleep(20);
        }
        return count;
    }
}
