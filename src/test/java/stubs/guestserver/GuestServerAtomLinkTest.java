/*
 * Starts a GuestServer for each test and drives it through the app's GuestApiClient over Retrofit
 * with Gson. A separate OkHttp client posts to the server's /operator/ endpoints to confirm
 * e-mails, create reservations and read back state. setUp builds a fresh server and client for
 * every test and tearDown stops the server, so no state carries over between tests. assertError
 * turns an expected RestClientException into an assertion on its error code.
 */
package stubs.guestserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The stand-in against the app's own guest client: the rules the registration, enrolment and reservation jobs rest
 * on (a token works only once the e-mail is confirmed; a write's atom link resolves to the write's result, also for
 * the unregistering write whose token then stops working).
 */
public class GuestServerAtomLinkTest {

    /**
     * Replaced in each setUp, so every test starts against an empty server.
     */
    private GuestServer server;
    private GuestApiClient client;
    /**
     * Plain HTTP client for the operator endpoints, which GuestService does not cover.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws IOException {
        // Started with 0, and every URL is then built from server.port(), so the tests never
        // depend on a fixed port.
        server = GuestServer.start(0);
        GuestService service = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.port() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GuestService.class);
        // Retrofit's GuestService goes inside RestCaller, which GuestApiClient uses; failed calls
        // reach tests as RestClientException carrying a RestErrorCode.
        client = new GuestApiClient(new RestCaller(service));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTokenWorksOnlyAfterTheRegistrationIsConfirmed() throws Exception {
        GuestToken guest = client.createGuest("instance-1", "guest@example.com", "push-1", "Phone");
        // Requests that need authorization are sent this prefixed value.
        String token = "Token " + guest.getToken();

        // Before the e-mail is confirmed, the same token gets UNAUTHORIZED. After confirmation the
        // same call returns an empty assignment list.
        assertError(RestErrorCode.UNAUTHORIZED, () -> client.getAssignments(token, guest.getGuestId(), "instance-1"));
        operator("confirm?email=guest@example.com");

        assertEquals(0, client.getAssignments(token, guest.getGuestId(), "instance-1").size());
    }

    @Test
    public void writesAnswerWithAnAtomLinkThatResolvesToTheirResult() throws Exception {
        GuestToken guest = client.createGuest("instance-1", "guest@example.com", "push-1", "Phone");
        String token = "Token " + guest.getToken();
        operator("confirm?email=guest@example.com");
        // The operator reservation call returns JSON whose reservationId the later upsert uses.
        String reservationId = new JsonParser().parse(operator("reservation?email=guest@example.com"))
                .getAsJsonObject().get("reservationId").getAsString();

        assertNotNull(client.createAppInstance(token, guest.getGuestId(), "instance-1").getInvitationCode());
        assertNotNull(client.upsertReservation(token, guest.getGuestId(), reservationId, "instance-1", "16:00", true));
        // The arrival time written through the client shows up in the first reservation of the
        // server's state dump.
        assertEquals("16:00", new JsonParser().parse(operator("state")).getAsJsonObject()
                .getAsJsonArray("reservations").get(0).getAsJsonObject().get("arrival").getAsString());

        // Deleting the app instance is a write too, and after it the token is no longer accepted.
        client.deleteAppInstance(token, guest.getGuestId(), "instance-1");
        assertError(RestErrorCode.UNAUTHORIZED, () -> client.getAssignments(token, guest.getGuestId(), "instance-1"));
    }

    /**
     * Sends an empty-body POST to /operator/<call> and returns the response body as a string, with
     * no check of the HTTP status.
     */
    private String operator(String call) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/operator/" + call)
                .post(RequestBody.create(null, new byte[0])).build();
        return http.newCall(request).execute().body().string();
    }

    /**
     * Lets lambdas throw the checked RestClientException, which Runnable does not allow.
     */
    private interface Call {
        void run() throws RestClientException;
    }

    /**
     * The AssertionError from fail is not a RestClientException, so it escapes the catch. Only a
     * thrown client error with the expected code passes.
     */
    private static void assertError(RestErrorCode expected, Call call) {
        try {
            call.run();
            fail("no error");
        } catch (RestClientException e) {
            assertEquals(expected, e.getErrorType());
        }
    }
}
