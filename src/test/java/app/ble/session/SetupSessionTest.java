/*
 * Drives the endpoint setup loop (SetupSession) against the fake server and state store, with a
 * queue of PendingCommand holding a command left by an earlier run. runSetup builds an
 * ApiConfiguration with an application id and description, wraps it in a ConnectionContext, builds
 * SetupSession for Environment.INTEGRATION with an invitation code, and starts its session config;
 * the assertions read the results right after start returns. RecordingCallback and RecordingSink
 * are also used by SeosCommandLoopTest.
 */
package app.ble.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.tsm.Environment;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The endpoint setup loop (SetupSession) against a scripted server: the invitation request, the server's answers and
 * the command that is kept queued so that an interrupted run resends it.
 */
public class SetupSessionTest {
    /**
     * Shared with the session: a command queued here is sent in place of the invitation, and the
     * tests expect the queue to be empty after a run that completes.
     */
    private final Queue<PendingCommand> pending = new ArrayDeque<>();
    private final FakeApiClient server = new FakeApiClient();
    private final RecordingCallback callback = new RecordingCallback();
    private final FakeStateStore state = new FakeStateStore();

    private Controllable runSetup() {
        // The description set here reaches the invitation body as APPLICATION_VERSION, and the id
        // as APPLICATION_ID.
        ApiConfiguration configuration = new ApiConfiguration.Builder()
                .setApplicationId("APP-ID").setApplicationDescription("AAHMA-1.0(1)").build();
        ConnectionContext context = new ConnectionContext(null, state.store, configuration, null);
        Controllable result = new SetupSession(pending, Environment.INTEGRATION, server, "K3Y5C0DE", callback, context,
                new RecordingSink(), state.store).getSessionConfig();
        result.start();
        return result;
    }

    @Test
    public void theInvitationRequestCarriesTheEndpointProperties() {
        // A 204 ends the run after one request, so only the invitation request is inspected.
        server.answer(204, null);

        runSetup();

        assertEquals(ApiClient.ConnectionMode.INVITATION, server.sent.get(0).mode);
        assertTrue(server.sent.get(0).body.contains("\"APPLICATION_ID\":\"APP-ID\""));
        assertTrue(server.sent.get(0).body.contains("\"APPLICATION_VERSION\":\"AAHMA-1.0(1)\""));
    }

    @Test
    public void anEmptyAnswerCompletesTheSetup() {
        // An empty 200 body is also taken as completion, and nothing stays queued.
        server.answer(200, "");

        Controllable result = runSetup();

        assertTrue(result.isActive());
        assertTrue(callback.completed);
        assertTrue(pending.isEmpty());
    }

    @Test
    public void anUnknownInvitationCodeIsReportedAsSuch() {
        // A 404 on the invitation is reported with INVALID_INVITATION_CODE.
        server.answer(404, "not found");

        Controllable result = runSetup();

        assertFalse(result.isActive());
        assertEquals(MobileKeysApiErrorCode.INVALID_INVITATION_CODE, callback.failure.getErrorCode());
    }

    @Test
    public void anUnreachableServerIsReportedAsSuch() {
        server.unreachable();

        runSetup();

        assertEquals(MobileKeysApiErrorCode.SERVER_UNREACHABLE, callback.failure.getErrorCode());
    }

    @Test
    public void aCommandLeftQueuedByAnInterruptedRunIsResentInsteadOfTheInvitation() {
        // The queued command is sent as it stands: exactly one request with its url, body and
        // RESPONSE mode, after which the 204 completes the setup.
        pending.add(new PendingCommand("https://keys.test/ack", "{\"commandStatus\":\"OK\"}",
                ApiClient.ConnectionMode.RESPONSE));
        server.answer(204, null);

        runSetup();

        assertEquals(1, server.sent.size());
        assertEquals("https://keys.test/ack", server.sent.get(0).url);
        assertEquals("{\"commandStatus\":\"OK\"}", server.sent.get(0).body);
        assertEquals(ApiClient.ConnectionMode.RESPONSE, server.sent.get(0).mode);
        assertTrue(pending.isEmpty());
        assertTrue(callback.completed);
    }

    @Test
    public void aServerErrorFailsTheSetup() {
        server.answer(500, "error");

        Controllable result = runSetup();

        assertFalse(result.isActive());
        assertFalse(callback.completed);
        // A 500 stops the loop after its first request, with no second attempt.
        assertEquals(1, server.sent.size());
    }

    /**
     * Records one outcome per run: completed is set only on success, and failure holds the
     * exception only on failure.
     */
    static final class RecordingCallback implements MobileKeysCallback {
        boolean completed;
        MobileKeysException failure;

        @Override
        public void handleMobileKeysTransactionCompleted() {
            completed = true;
        }

        @Override
        public void handleMobileKeysTransactionFailed(MobileKeysException exception) {
            failure = exception;
        }
    }

    /**
     * Every call except accept is ignored; accept keeps the events in arrival order.
     */
    static final class RecordingSink implements ResultSink {
        final java.util.List<Event> events = new java.util.ArrayList<>();

        @Override
        public void report(Event.Kind kind) {
        }

        @Override
        public void put(String k, int v) {
        }

        @Override
        public void discard(String k) {
        }

        @Override
        public void accept(Event result) {
            events.add(result);
        }

        @Override
        public void flush() {
        }
    }
}
