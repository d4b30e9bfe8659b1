/*
 * Exercises push token registration against a MockWebServer. A new token from GcmHandlerService
 * schedules job 2000 for UpdateDevicePropertiesService, whose work sends the registration, gets
 * back a status location and polls it. The static serverDown flag, set again before every test,
 * makes every reply a 503 until a test lifts it. This lets one test watch a failed attempt become
 * a counted retry with an alarm, and that alarm's delivery become job work again. setUp seeds the
 * registration state, session values and stored push token, so each request carries known values.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.GcmStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Push token registration with the guest API. The job runs here as the job scheduler would run it;
 * without Play services (as here) the stored token is sent with the device name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkStartedApplication.class)
public class UpdateDevicePropertiesServiceTest {

    private static MockWebServer server;
    /**
     * Volatile because the dispatcher reads it on the server's thread while the tests write it on
     * the test thread.
     */
    private static volatile boolean serverDown = true;

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        // While serverDown is set, every request gets a 503. Otherwise a path ending in /status/5
        // gets an "OK-1" status, and any other request gets a reply pointing at /status/5 with a
        // 10 ms offset, so a successful registration is one request followed by one poll.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (serverDown) {
                    return new MockResponse().setResponseCode(503);
                }
                if (request.getPath().endsWith("/status/5")) {
                    return new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{}}");
                }
                return new MockResponse().setBody("{\"location\":\"/status/5\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}");
            }
        });
        server.start();
        // The app's guest API calls go to the URL in this property, so they reach this server.
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        // Cleared so that later test classes do not inherit this server's address.
        System.clearProperty("guest.api.url");
    }

    @Before
    public void setUp() throws Exception {
        // Initializing Firebase's default app twice is rejected, so the app is created only if
        // none exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:1062105798191:android:0")
                    .setApiKey("test-key")
                    .setProjectId("test-project")
                    .setGcmSenderId(PushServiceStandIn.SENDER)
                    .build());
        }
        new ApplicationStateStorage(context).setState(ApplicationStateStorage.RegistrationState.REGISTERED);
        SessionStorage sessionStorage = new SessionStorage(context);
        sessionStorage.setToken("token-1");
        sessionStorage.setGuestId("guest-1");
        sessionStorage.setAppInstanceId("app-1");
        // The token the tests look for: takeRegistration matches request bodies on "push-token-1",
        // not on the "push-token-2" passed to onNewToken.
        new GcmStorage(context).setGcmToken("push-token-1");
        // Every test starts with the server failing.
        serverDown = true;
    }

    @Test
    public void aNewTokenStartsTheRegistrationWhichIsRetriedAfterAFailure() throws Exception {
        GcmStorage storage = new GcmStorage(context);
        Robolectric.setupService(GcmHandlerService.class).onNewToken("push-token-2");
        // getPendingJob returns null when no job with this id was scheduled, so the next line
        // would fail with a NullPointerException.
        JobInfo job = shadowOf((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(2000);
        assertEquals(UpdateDevicePropertiesService.class.getName(), job.getService().getClassName());

        UpdateDevicePropertiesService service = Robolectric.setupService(UpdateDevicePropertiesService.class);

        // Calling onHandleWork directly runs the work on the test thread, as the job scheduler
        // would run it.
        service.onHandleWork(new Intent("com.assaabloy.hospitality.mobileaccess.ACTION_REGISTER"));

        // The registration request is still sent and recorded even though the server answers it
        // with 503.
        RecordedRequest failed = takeRegistration();
        assertNotNull(failed);
        // The failure is counted as attempt 1 and leads to the retry alarm read below.
        assertEquals(1, storage.getRegistrationAttempt());
        ShadowAlarmManager.ScheduledAlarm retry =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent retryIntent = shadowOf(retry.operation).getSavedIntent();
        assertEquals("com.assaabloy.hospitality.mobileaccess.ACTION_SCHEDULED_REGISTER", retryIntent.getAction());
        // The device name is stored only after a registration succeeds; compare the check after
        // the retry.
        assertFalse(storage.hasDeviceName());
        // The fired alarm reaches the service as job work.
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling all jobs ensures the job found below can only have come from the fired alarm,
        // not from the earlier onNewToken.
        jobs.cancelAll();
        retry.operation.send();
        // Idling the main looper delivers the alarm's broadcast to the retry receiver, which
        // enqueues the work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpdateDevicePropertiesService.class.getName(), jobs.getPendingJob(2000).getService().getClassName());

        serverDown = false;
        // Runs the very intent the alarm carried, now that the server answers.
        service.onHandleWork(retryIntent);

        RecordedRequest registered = takeRegistration();
        assertNotNull(registered);
        // The session token is sent as the whole Authorization header value, with no scheme in
        // front of it.
        assertEquals("token-1", registered.getHeader("Authorization"));
        assertTrue(storage.hasDeviceName());
    }

    @Test
    public void aRegistrationAfterARetriedOneIsSent() throws Exception {
        GcmStorage storage = new GcmStorage(context);
        // Starts as if one attempt had already failed.
        storage.setRegistrationAttempt(1);
        serverDown = false;
        UpdateDevicePropertiesService service = Robolectric.setupService(UpdateDevicePropertiesService.class);
        service.onHandleWork(new Intent("com.assaabloy.hospitality.mobileaccess.ACTION_SCHEDULED_REGISTER"));
        assertNotNull(takeRegistration());

        // After a scheduled retry has succeeded, an ordinary register request must still reach the
        // server.
        service.onHandleWork(new Intent("com.assaabloy.hospitality.mobileaccess.ACTION_REGISTER"));

        assertNotNull(takeRegistration());
    }

    /**
     * The last request that carried the push token, once the server has gone quiet.
     */
    private static RecordedRequest takeRegistration() throws InterruptedException {
        // Waits up to 5 s for the first request, then keeps taking requests while each next one
        // arrives within 1 s. It returns the last request whose body holds the stored token, or
        // null if none did.
        RecordedRequest last = null;
        for (RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS); request != null;
                request = server.takeRequest(1, TimeUnit.SECONDS)) {
            // Requests whose body lacks the stored token, such as status polls, are passed over.
            if (request.getBody().readUtf8().contains("push-token-1")) {
                last = request;
            }
        }
        return last;
    }
}
