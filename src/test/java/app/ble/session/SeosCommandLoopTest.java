/*
 * Drives the endpoint update loop (DefaultSeosCommandProcessor) against a scripted fake server and
 * a fake state store, then checks the requests sent, the callback's outcome and what was saved.
 * Each test scripts the server's answers and calls runUpdate, which builds the processor, takes
 * its session config and starts it; the assertions follow at once, so the loop must have run to
 * its end inside start.
 */
package app.ble.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * The endpoint update loop (DefaultSeosCommandProcessor over BaseSessionTask) against a scripted server.
 */
public class SeosCommandLoopTest {
    private final FakeApiClient server = new FakeApiClient();
    private final FakeStateStore state = new FakeStateStore();
    private final SetupSessionTest.RecordingCallback callback = new SetupSessionTest.RecordingCallback();

    private Controllable runUpdate() {
        Controllable result = new DefaultSeosCommandProcessor("https://keys.test/TransportService/", "SEOS-1", state.store,
                server, null, callback, new SetupSessionTest.RecordingSink()).getSessionConfig();
        result.start();
        return result;
    }

    @Test
    public void aPollIsAcknowledgedWithNoApdusUntilTheServerHasNothingMore() {
        // Two POLL commands with a zero poll interval and then a 204: three requests go out, and
        // the 204 ends the loop as a success.
        server.answer(200, "{\"seosCommandType\":\"POLL\",\"commandId\":\"c1\",\"pollIntervalMillis\":0}")
                .answer(200, "{\"seosCommandType\":\"POLL\",\"commandId\":\"c2\",\"pollIntervalMillis\":0}")
                .answer(204, null);

        Controllable result = runUpdate();

        assertTrue(result.isActive());
        assertTrue(callback.completed);
        // Success records the endpoint id, here "SEOS-1", under recordCompletion in the state
        // store.
        assertEquals("SEOS-1", state.saved.get("recordCompletion"));
        assertEquals(3, server.sent.size());
        // The opening request goes out in PRIORITY mode with no body; each POLL after it is
        // acknowledged in STANDARD mode with an OK status and an empty responseApdus array.
        assertEquals(ApiClient.ConnectionMode.PRIORITY, server.sent.get(0).mode);
        assertNull(server.sent.get(0).body);
        for (int i = 1; i < 3; i++) {
            assertEquals(ApiClient.ConnectionMode.STANDARD, server.sent.get(i).mode);
            JsonObject ack = new JsonParser().parse(server.sent.get(i).body).getAsJsonObject();
            assertEquals("OK", ack.get("commandStatus").getAsString());
            assertEquals(0, ack.getAsJsonArray("responseApdus").size());
        }
    }

    @Test
    public void aServerErrorFailsTheUpdate() {
        server.answer(500, "error");

        Controllable result = runUpdate();

        assertFalse(result.isActive());
        assertFalse(callback.completed);
        assertNotNull(callback.failure);
        // A failed update leaves no completion record behind.
        assertNull(state.saved.get("recordCompletion"));
    }

    @Test
    public void anUnreachableServerFailsTheUpdate() {
        server.unreachable();

        Controllable result = runUpdate();

        assertFalse(result.isActive());
        assertNotNull(callback.failure);
    }
}
