/*
 * Runs MessageActivity under Robolectric against a MockWebServer that answers for conversation
 * conv-1. A message post sets the static sent flag and is answered with a status location.
 * /status/9 reports OK with the conversation id, and the conversation fetch includes the guest's
 * message only once sent is set. So the list grows from two items to three only after the post has
 * gone through and the conversation has been fetched again. The second test posts a MessageEvent
 * for another conversation and checks that a later send still goes to conv-1.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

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

import de.greenrobot.event.EventBus;

/**
 * The message screen opened from a message notification: the conversation loads, and a sent
 * message reaches the server and shows from the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkStartedApplication.class)
public class MessageActivityTest {

    private static final String MESSAGE_1 =
            "{\"index\":0,\"senderType\":\"OPERATOR\",\"text\":\"Welcome\",\"timestamp\":\"2024-03-05T10:00:00.000+0000\"}";
    private static final String MESSAGE_2 =
            "{\"index\":1,\"senderType\":\"GUEST\",\"text\":\"Two towels please\",\"timestamp\":\"2024-03-05T10:05:00.000+0000\"}";

    private static MockWebServer server;
    /**
     * Volatile because the server's thread sets and reads it while the test thread resets it.
     */
    private static volatile boolean sent;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // A path ending in /conversation/conv-1/message does not end in
                // /conversation/conv-1, so the message post never falls into the fetch branch.
                if (path.endsWith("/conversation/conv-1/message")) {
                    sent = true;
                    return new MockResponse().setBody("{\"location\":\"/status/9\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}");
                }
                if (path.endsWith("/status/9")) {
                    return new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"conversationId\":\"conv-1\"}}");
                }
                if (path.endsWith("/conversation/conv-1")) {
                    // Before any post the body is {"messages":[MESSAGE_1]}; afterwards it is
                    // {"messages":[MESSAGE_1,MESSAGE_2]}.
                    return new MockResponse().setBody("{\"messages\":[" + MESSAGE_1 + (sent ? "," + MESSAGE_2 : "") + "]}");
                }
                // Any other request gets an empty JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        System.setProperty("guest.api.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("guest.api.url");
    }

    @Before
    public void clearSent() {
        // The flag is static and the dispatcher outlives each test, so it must be reset before
        // every test.
        sent = false;
    }

    @Test
    public void theConversationLoadsAndASentMessageReachesTheServerAndShows() throws Exception {
        MessageActivity activity = openConversation1();
        RecyclerView list = activity.findViewById(R.id.messageListView);
        // A date header and the operator's message.
        awaitItems(list, 2);

        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("Two towels please");
        activity.findViewById(R.id.sendMessageBtn).performClick();
        // A third item appears only once the post has been answered and the conversation has been
        // fetched again with the guest's message.
        awaitItems(list, 3);

        RecordedRequest post = null;
        // Drains the recorded requests: up to 1 s for the first, then while each next one arrives
        // within 100 ms, keeping the last post to the message path.
        for (RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS); request != null;
                request = server.takeRequest(100, TimeUnit.MILLISECONDS)) {
            if (request.getPath().endsWith("/conversation/conv-1/message")) {
                post = request;
            }
        }
        assertNotNull(post);
        // The path joins the guest id from the session with the conversation id from the
        // activity's arguments.
        assertEquals("POST /guest/guest/guest-1/conversation/conv-1/message HTTP/1.1", post.getRequestLine());
        assertEquals("{\"text\":\"Two towels please\"}", post.getBody().readUtf8());
        // The input field must be empty after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.editTextMessage)).getText().toString());
    }

    @Test
    public void aPushForAnotherConversationLeavesTheOpenOne() throws Exception {
        MessageActivity activity = openConversation1();
        awaitItems(activity.findViewById(R.id.messageListView), 2);

        // The event names conv-2 and res-2 while conv-1 is open.
        EventBus.getDefault().post(new MessageEvent("conv-2", "res-2", false));
        ((EditText) activity.findViewById(R.id.editTextMessage)).setText("Two towels please");
        activity.findViewById(R.id.sendMessageBtn).performClick();

        String post = null;
        for (RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS); request != null;
                request = server.takeRequest(100, TimeUnit.MILLISECONDS)) {
            // Idling between requests lets main-thread work triggered by the event and the send
            // run while requests still arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if ("POST".equals(request.getMethod())) {
                post = request.getPath();
            }
        }
        // The last POST still targets conv-1, so the event did not switch the open conversation.
        assertEquals("/guest/guest/guest-1/conversation/conv-1/message", post);
    }

    /**
     * Seeds the session and opens the activity on conversation conv-1.
     */
    private static MessageActivity openConversation1() {
        Context context = RuntimeEnvironment.getApplication();
        SessionStorage sessionStorage = new SessionStorage(context);
        sessionStorage.setToken("token-1");
        sessionStorage.setGuestId("guest-1");
        Intent intent = new Intent(context, MessageActivity.class)
                .putExtras(MessageBundles.createArguments("res-1", "conv-1", "hotel-1", true, "GUEST"));
        // setup() takes the activity through create, start and resume, so its views exist and
        // loading has begun.
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    private static void awaitItems(RecyclerView list, int count) throws InterruptedException {
        // Tries at most 300 times, sleeping 10 ms each time (about 3 s), and idles the main looper
        // so posted UI updates apply. It stops once the adapter exists and holds at least count
        // items; the assertion then requires exactly count.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }
}
