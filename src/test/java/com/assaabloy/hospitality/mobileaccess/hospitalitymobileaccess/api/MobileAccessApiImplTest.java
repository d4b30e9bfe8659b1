/*
 * Tests MobileAccessApiImpl end to end over the real Retrofit stack, pointed at a local
 * MockWebServer through the guest.api.url system property. The key SDK is never reached:
 * RecordingKeyManager takes the invitation code that enrolment hands on and answers each endpoint
 * set-up at once. Each asynchronous call reports to an Outcome, and await turns the Robolectric
 * main looper until that Outcome is done. Each test first queues a 202 envelope and then the atom
 * link's answer, because every write is polled at its link before its result is read.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Invitation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.NetworkModule;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * MobileAccessApiImpl's calls through its tasks and the guest API, against a local server; the
 * keys SDK is reached through MobileKeyManager, whose endpoint set-up is recorded here.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAccessApiImplTest {

    /**
     * Body of the 202 answer to a write: the link /atom/7 that the client polls next, and an
     * offset of 5 milliseconds.
     */
    private static final String ENVELOPE = "{\"location\":\"/atom/7\",\"offset\":{\"value\":5,\"unit\":\"MILLISECONDS\"}}";

    /**
     * A new server per test instance; setUp starts it and tearDown shuts it down, so queued
     * responses never leak between tests.
     */
    private final MockWebServer server = new MockWebServer();
    private RecordingKeyManager keys;
    private MobileAccessApiImpl api;

    /**
     * Records the invitation code handed to the SDK's endpoint set-up, and its attempts; a set
     * failure fails each one.
     */
    static class RecordingKeyManager extends MobileKeyManager {
        /**
         * Last code passed to personalizeEndpoint; stays null if enrolment never reaches the SDK.
         */
        String invitationCode;
        /**
         * Counts every personalizeEndpoint call, retries included.
         */
        int attempts;
        /**
         * When non-null, each set-up fails with this code; when null, each one completes.
         */
        MobileKeysApiErrorCode failure;

        /**
         * Uses an empty LockServiceCodeList, since only the endpoint set-up is exercised here.
         */
        RecordingKeyManager(Context context) {
            super(context, new LockServiceCodeList());
        }

        /**
         * Reports the SDK as started, so enrolment goes on to the endpoint set-up instead of
         * waiting for a start.
         */
        @Override
        public boolean isStarted() {
            return true;
        }

        @Override
        public synchronized void personalizeEndpoint(String keyCode, MobileKeysCallback callback) {
            invitationCode = keyCode;
            attempts++;
            if (failure != null) {
                callback.handleMobileKeysTransactionFailed(new MobileKeysException(failure));
            } else {
                callback.handleMobileKeysTransactionCompleted();
            }
        }
    }

    /**
     * Keeps what the callback received.
     */
    static class Outcome<T> implements ResultCallback<T> {
        boolean done;
        T value;
        HMAException error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(HMAException e) {
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Must be set before createRetrofit below, which reads it for the base URL; without it,
        // the fixed address checked in GuestApiClientTest would be used.
        System.setProperty("guest.api.url", server.url("/").toString());
        OkHttpClient http = new OkHttpClient();
        GuestService service = new NetworkModule().createRetrofit(http, new Gson()).create(GuestService.class);
        keys = new RecordingKeyManager(RuntimeEnvironment.getApplication());
        // The API under test gets the recording key manager and a guest client built on the local
        // server.
        api = new MobileAccessApiImpl(keys, new GuestApiClient(new RestCaller(service)));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so that later tests in the same JVM do not reach this server after it has shut
        // down.
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Test
    public void enrolmentAsksForTheInvitationAndHandsItToTheSdk() throws Exception {
        // The order of the two queued answers matters: the write gets the 202 envelope, and the
        // poll of /atom/7 gets the OK-1 status with the invitation.
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"invitationCode\":\"INV-1\"}}"));
        Outcome<Invitation> outcome = new Outcome<>();

        api.enroll("Token t1", "G1", "A1", outcome);
        await(outcome);

        assertNull(outcome.error);
        assertEquals("INV-1", keys.invitationCode);
        // Only the first recorded request, the write, is checked; the poll follows it.
        RecordedRequest request = server.takeRequest();
        // Identifiers go into the path in the order guest, then app instance, whatever order
        // enroll takes them in.
        assertEquals("POST /guest/guest/G1/app-instance/A1/invitation HTTP/1.1", request.getRequestLine());
        assertEquals("Token t1", request.getHeader("Authorization"));
    }

    @Test
    public void anEndpointSetUpThatKeepsFailingEndsTheEnrolmentWithItsErrorAfterFiveRetries() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"invitationCode\":\"INV-1\"}}"));
        // Every endpoint set-up now fails with DEVICE_SETUP_FAILED, and the enrolment must pass
        // that code on as its own ErrorCode.
        keys.failure = MobileKeysApiErrorCode.DEVICE_SETUP_FAILED;
        Outcome<Invitation> outcome = new Outcome<>();

        api.enroll("Token t1", "G1", "A1", outcome);
        await(outcome);

        assertEquals(ErrorCode.DEVICE_SETUP_FAILED, outcome.error.getErrorCode());
        // One first attempt plus the five retries in the test name gives 6 calls.
        assertEquals(6, keys.attempts);
    }

    @Test
    public void aReservationUpdateReachesTheReservationOfThisAppInstance() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"reservationId\":\"R1\"}}"));
        Outcome<ReservationRef> outcome = new Outcome<>();

        // Arguments are token, guest, reservation, app instance, arrival and the key-request flag;
        // false shows up as requestKey=false in the query.
        api.updateReservation("Token t1", "G1", "R1", "A1", "15:30", false, outcome);
        await(outcome);

        assertNull(outcome.error);
        RecordedRequest request = server.takeRequest();
        assertEquals("PATCH /guest/guest/G1/app-instance/A1/reservation/R1?requestKey=false HTTP/1.1", request.getRequestLine());
        // Only the arrival goes into the body; the flag travels in the query string.
        assertEquals("{\"arrival\":\"15:30\"}", request.getBody().readUtf8());
    }

    @Test
    public void anAssignmentUpdateReachesTheAssignmentOfThisAppInstance() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"reservationId\":\"S1\"}}"));
        Outcome<ReservationRef> outcome = new Outcome<>();

        api.updateAssignment("Token t1", "G1", "A1", "S1", outcome);
        await(outcome);

        assertNull(outcome.error);
        // An assignment update is a POST, where a reservation update is a PATCH.
        assertEquals("POST /guest/guest/G1/app-instance/A1/assignment/S1 HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void devicePropertiesArePatchedOnThisAppInstance() throws Exception {
        // An empty response object is enough, since this call returns nothing to check.
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{}}"));

        // Blocking call: it waits for its background task, which needs no main-looper turn.
        api.updateDeviceProperties("Token t1", "G1", "A1", "push-1", "Pixel");

        RecordedRequest request = server.takeRequest();
        assertEquals("PATCH /guest/guest/G1/app-instance/A1 HTTP/1.1", request.getRequestLine());
        String body = request.getBody().readUtf8();
        // Checked with contains, so the order of the JSON fields does not matter.
        assertTrue(body.contains("\"pushUID\":\"push-1\"") && body.contains("\"deviceName\":\"Pixel\""));
    }

    /**
     * Keeps advancing the main looper, where the callbacks arrive, until the Outcome is done; if
     * it never finishes, the assertion fails.
     */
    private static void await(Outcome<?> outcome) throws InterruptedException {
        // At most 500 rounds of 10 ms real sleep each, so a hung call fails after a few seconds of
        // wall time.
        for (int i = 0; i < 500 && !outcome.done; i++) {
            // Each round moves the looper's clock forward 50 ms, which runs any posted or delayed
            // work that is due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(outcome.done);
    }
}
