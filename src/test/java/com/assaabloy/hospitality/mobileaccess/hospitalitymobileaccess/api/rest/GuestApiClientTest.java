/*
 * Tests GuestApiClient over the Retrofit that NetworkModule builds, using a real OkHttp client
 * with HeaderInterceptor against a local MockWebServer. Registration is a single request whose
 * JSON answer is read directly. Every other write returns a 202 envelope, and the client then
 * polls the envelope's atom link with the same Authorization until the status succeeds, names an
 * error, or runs past the last poll. HTTP failures, link error statuses and an unreachable server
 * each come out as a RestClientException carrying a RestErrorCode. The base URL comes from the
 * guest.api.url property, or from a fixed address when that is unset.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.HeaderInterceptor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.NetworkModule;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The guest API on the app's Retrofit (NetworkModule), against a local server named by the
 * guest.api.url setting.
 */
public class GuestApiClientTest {

    /**
     * The 202 body of a write: the atom link that gets polled, as GET /guest/atom/7, and its
     * offset.
     */
    private static final String ENVELOPE = "{\"location\":\"/atom/7\",\"offset\":{\"value\":5,\"unit\":\"MILLISECONDS\"}}";

    private final MockWebServer server = new MockWebServer();
    private GuestApiClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before createRetrofit reads it, so every call in this class goes to the local
        // server.
        System.setProperty("guest.api.url", server.url("/").toString());
        NetworkModule network = new NetworkModule();
        // Unlike the plain client in MobileAccessApiImplTest, this one carries HeaderInterceptor.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        client = new GuestApiClient(new RestCaller(
                network.createRetrofit(http, new Gson()).create(GuestService.class)));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("guest.api.url");
        server.shutdown();
    }

    @Test
    public void registrationPostsTheDeviceAndReadsTheToken() throws Exception {
        // Registration gets its answer directly, with no 202 envelope or polling.
        server.enqueue(new MockResponse().setBody("{\"guestId\":\"G1\",\"token\":\"t1\"}"));

        GuestToken token = client.createGuest("A1", "guest@example.com", "push-1", "Pixel");

        assertEquals("G1", token.getGuestId());
        assertEquals("t1", token.getToken());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /guest/guest HTTP/1.1", request.getRequestLine());
        // Registration is the one call made without a token, so no Authorization header is sent.
        assertNull(request.getHeader("Authorization"));
        assertEquals("application/vnd.assaabloy.mobile-access.guest-5.0+json", request.getHeader("Accept"));
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("A1", body.get("appInstanceId").getAsString());
        assertEquals("guest@example.com", body.get("reference").getAsString());
        assertEquals("push-1", body.get("pushUID").getAsString());
        assertEquals("Pixel", body.get("deviceName").getAsString());
        // The platform is always sent as ANDROID, although createGuest takes no platform argument.
        assertEquals("ANDROID", body.get("platform").getAsString());
    }

    @Test
    public void httpStatusesBecomeTheirErrorCodes() {
        // Four answers for the four calls below, taken in this order.
        server.enqueue(new MockResponse().setResponseCode(429));
        server.enqueue(new MockResponse().setResponseCode(401));
        // Same 403 code as the next answer but a different reason phrase, so the phrase alone
        // decides between GUEST_RESTRICTED and FORBIDDEN.
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 403 GUEST-RESTRICTED"));
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 403 Forbidden"));

        assertEquals(RestErrorCode.REGISTRATION_LIMIT_REACHED, errorOfCreateGuest());
        assertEquals(RestErrorCode.UNAUTHORIZED, errorOfCreateGuest());
        assertEquals(RestErrorCode.GUEST_RESTRICTED, errorOfCreateGuest());
        assertEquals(RestErrorCode.FORBIDDEN, errorOfCreateGuest());
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // With the server down, the connection fails before any HTTP status exists, and that is
        // reported as NETWORK.
        server.shutdown();

        assertEquals(RestErrorCode.NETWORK, errorOfCreateGuest());
    }

    @Test
    public void aWriteIsPolledAtItsAtomLinkUntilOk() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        // A PENDING status keeps the client polling; the OK-1 answer after it ends the poll and
        // supplies the result.
        server.enqueue(new MockResponse().setBody("{\"status\":\"PENDING\",\"response\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"invitationCode\":\"INV-1\"}}"));

        assertEquals("INV-1", client.createAppInstance("Token t1", "G1", "A1").getInvitationCode());

        RecordedRequest write = server.takeRequest();
        assertEquals("POST /guest/guest/G1/app-instance/A1/invitation HTTP/1.1", write.getRequestLine());
        assertEquals("Token t1", write.getHeader("Authorization"));
        // Two polls, one PENDING and one OK-1; each one repeats the write's token.
        for (int i = 0; i < 2; i++) {
            RecordedRequest poll = server.takeRequest();
            assertEquals("GET /guest/atom/7 HTTP/1.1", poll.getRequestLine());
            assertEquals("Token t1", poll.getHeader("Authorization"));
        }
    }

    @Test
    public void anAtomLinkErrorStatusBecomesItsErrorCode() {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        // NOT-ENROLLED maps to DEVICE_NOT_ENROLLED, and the response's message becomes the
        // exception message.
        server.enqueue(new MockResponse().setBody("{\"status\":\"NOT-ENROLLED\",\"response\":{\"message\":\"no endpoint\"}}"));

        try {
            client.updateAppInstance("Token t1", "G1", "A1", "Pixel", "push-2");
            fail();
        } catch (RestClientException e) {
            assertEquals(RestErrorCode.DEVICE_NOT_ENROLLED, e.getErrorType());
            assertEquals("no endpoint", e.getMessage());
        }
    }

    @Test
    public void aLinkStillPendingAfterTheLastPollTimesOut() {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        // 22 PENDING answers in the queue; polling more than that would find nothing left.
        for (int i = 0; i < 22; i++) {
            server.enqueue(new MockResponse().setBody("{\"status\":\"PENDING\",\"response\":{}}"));
        }

        try {
            client.deleteAppInstance("Token t1", "G1", "A1");
            fail();
        } catch (RestClientException e) {
            assertEquals(RestErrorCode.TIMEOUT, e.getErrorType());
        }
        // One write plus 22 polls gives 23 requests, so the client gives up with TIMEOUT right
        // after the 22nd PENDING answer.
        assertEquals(23, server.getRequestCount());
    }

    @Test
    public void theArrivalAndTheKeyRequestGoToTheReservation() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(202).setBody(ENVELOPE));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"reservationId\":\"R1\",\"guestId\":\"G1\"}}"));

        // The last argument, true, becomes requestKey=true in the query string.
        client.upsertReservation("Token t1", "G1", "R1", "A1", "15:30", true);

        RecordedRequest write = server.takeRequest();
        assertEquals("PATCH /guest/guest/G1/app-instance/A1/reservation/R1?requestKey=true HTTP/1.1", write.getRequestLine());
        assertTrue(write.getBody().readUtf8().contains("\"arrival\":\"15:30\""));
    }

    @Test
    public void withoutTheSettingTheGivenAddressIsUsed() {
        System.clearProperty("guest.api.url");
        NetworkModule network = new NetworkModule();

        // With no property set, the base URL falls back to the address fixed in NetworkModule.
        assertEquals("https://api.service.example/",
                network.createRetrofit(new OkHttpClient(), new Gson()).baseUrl().toString());
    }

    /**
     * Makes one registration and returns the error code it raises; the return after fail() is
     * never reached, since fail throws.
     */
    private RestErrorCode errorOfCreateGuest() {
        try {
            // A null pushUID is used here; each of these calls fails on the queued status before
            // any answer body is read.
            client.createGuest("A1", "guest@example.com", null, "Pixel");
            fail();
            return null;
        } catch (RestClientException e) {
            return e.getErrorType();
        }
    }
}
