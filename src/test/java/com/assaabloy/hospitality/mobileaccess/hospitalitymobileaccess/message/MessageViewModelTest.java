/*
 * Builds MessageViewModel over LocalMessageSource and MessageRepository. These use an in-memory
 * Room HmaDatabase, a Retrofit MessageApi aimed at a fresh MockWebServer, and a connectivity
 * checker that always reports a connection. Each test queues server replies in the exact order the
 * code is expected to ask for them. It then idles the main looper until the view model's LiveData
 * or the database shows the result. Sends and last-seen reports share one pattern: a request
 * answered with a status location and offset, then a poll of that location whose status decides
 * the outcome. The tests cover a first message that creates a conversation, loading and reporting
 * a conversation as seen, a slow location reply that is still polled, and a refused status that
 * becomes an error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.NetworkModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

/**
 * The message screen's jobs below the activity: view model, local source and repository against a
 * server and the app's Room database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageViewModelTest {

    private static final String CONVERSATION =
            "{\"messages\":[{\"index\":0,\"senderType\":\"GUEST\",\"text\":\"Hello\",\"timestamp\":\"2024-03-05T10:00:00.000+0000\"},"
                    + "{\"index\":1,\"senderType\":\"OPERATOR\",\"text\":\"Welcome\",\"timestamp\":\"2024-03-05T10:01:00.000+0000\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so every test gets its own server and reply
     * queue.
     */
    private final MockWebServer server = new MockWebServer();
    private HmaDatabase database;
    private MessageViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set on every run because each new server listens on its own port.
        System.setProperty("guest.api.url", server.url("/").toString());
        NetworkModule networkModule = new NetworkModule();
        Retrofit retrofit = networkModule.createRetrofit(new OkHttpClient(), networkModule.createGson());

        SessionStorage sessionStorage = new SessionStorage(context);
        sessionStorage.setToken("token-1");
        sessionStorage.setGuestId("guest-1");

        // Allowing main-thread queries lets the tests read DAO results with blocking calls on the
        // test thread.
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        MessageRepository repository = new MessageRepository(database.getMessageDao(), database.getLastSeenIndexDao(),
                retrofit.create(MessageApi.class), sessionStorage);
        // Connectivity is forced to true so that Robolectric's network state cannot hold back the
        // sends.
        viewModel = new MessageViewModel(new LocalMessageSource(context, repository), new ConnectivityChecker(context) {
            @Override
            public boolean isConnected() {
                return true;
            }
        });
        viewModel.init();
    }

    @After
    public void tearDown() throws Exception {
        // Called by hand because no ViewModelStore owns this model; it runs before the database is
        // closed.
        viewModel.onCleared();
        database.close();
        server.shutdown();
        System.clearProperty("guest.api.url");
    }

    @Test
    public void aFirstMessageStartsAConversationReachesTheServerAndShowsFromTheDatabase() throws Exception {
        // Replies in request order: conversation creation gets location /status/42, the poll gets
        // OK with conversationId conv-1, and the conversation fetch gets two messages.
        server.enqueue(new MockResponse().setBody("{\"location\":\"/status/42\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{\"conversationId\":\"conv-1\"}}"));
        server.enqueue(new MockResponse().setBody(CONVERSATION));

        // With an empty conversation id, a new conversation is created and tied to the
        // reservation, as the request body check below shows.
        viewModel.sendMessage("Hello", "res-1", "");
        List<ChatMessage> shown = awaitMessages(2);

        RecordedRequest create = server.takeRequest();
        assertEquals("POST /guest/guest/guest-1/conversation HTTP/1.1", create.getRequestLine());
        assertEquals("token-1", create.getHeader("Authorization"));
        assertEquals("{\"text\":\"Hello\",\"reservationId\":\"res-1\"}", create.getBody().readUtf8());
        // The status location is polled under the same /guest prefix that the API paths carry.
        assertEquals("/guest/status/42", server.takeRequest().getPath());
        assertEquals("/guest/guest/guest-1/conversation/conv-1", server.takeRequest().getPath());
        assertEquals("conv-1", viewModel.getConversationId().getValue());
        assertEquals(Boolean.TRUE, viewModel.getSendSuccess().getValue());
        // A date header, then the two messages in index order.
        assertEquals(3, shown.size());
        assertEquals("DATE", shown.get(0).getSenderType());
        assertEquals("Hello", shown.get(1).getText());
        assertEquals("Welcome", shown.get(2).getText());
        // The database holds only the two real messages; the date header exists only in the shown
        // list.
        assertEquals(2, database.getMessageDao().observeMessages("conv-1").blockingFirst().size());
    }

    @Test
    public void anOpenedConversationLoadsAndItsLastOperatorMessageIsReportedSeen() throws Exception {
        // Replies in order: the conversation fetch, the last-seen PUT answered with /status/43,
        // and the OK poll.
        server.enqueue(new MockResponse().setBody(CONVERSATION));
        server.enqueue(new MockResponse().setBody("{\"location\":\"/status/43\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{}}"));

        viewModel.loadMessages("conv-1");
        List<ChatMessage> shown = awaitMessages(2);
        // The last operator message in the shown list is "Welcome" with index 1, so the body sent
        // is {"index":1}.
        viewModel.sendLastSeenMessage("conv-1", shown);

        assertEquals("/guest/guest/guest-1/conversation/conv-1", server.takeRequest().getPath());
        RecordedRequest lastSeen = server.takeRequest();
        assertEquals("PUT /guest/guest/guest-1/conversation/conv-1/last-seen-message HTTP/1.1", lastSeen.getRequestLine());
        assertEquals("{\"index\":1}", lastSeen.getBody().readUtf8());
        LastSeenIndexDao lastSeenIndexDao = database.getLastSeenIndexDao();
        // The index stored for sender "operator" in conv-1 becomes 1.
        assertEquals(Long.valueOf(1), awaitLastSeen(lastSeenIndexDao));
    }

    @Test
    public void aLastSeenReportAnsweredAfterAFewHundredMillisecondsIsStillPolled() throws Exception {
        server.enqueue(new MockResponse().setBody(CONVERSATION));
        // The location reply is held back 300 ms before its headers are sent; the poll of
        // /status/45 must still follow.
        server.enqueue(new MockResponse().setHeadersDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"location\":\"/status/45\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":\"OK-1\",\"response\":{}}"));

        viewModel.loadMessages("conv-1");

        // The first two requests are the fetch and the delayed report; loadMessages alone triggers
        // the report here. Up to 5 s are then allowed for the poll.
        server.takeRequest();
        server.takeRequest();
        RecordedRequest poll = server.takeRequest(5, TimeUnit.SECONDS);
        // Written so that a missing poll fails the assertion instead of throwing a
        // NullPointerException.
        assertEquals("/guest/status/45", poll == null ? null : poll.getPath());
    }

    @Test
    public void aMessageWhoseStatusIsRefusedReportsAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"location\":\"/status/44\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}"));
        // The status poll is refused with 401.
        server.enqueue(new MockResponse().setResponseCode(401));

        viewModel.sendMessage("Hello", "res-1", "");
        // Waits up to 500 × 10 ms for an error to be posted.
        for (int i = 0; i < 500 && viewModel.getError().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // A refused status surfaces as the error "serverError" and leaves sendSuccess unset.
        assertEquals("serverError", viewModel.getError().getValue());
        assertEquals(null, viewModel.getSendSuccess().getValue());
    }

    private List<ChatMessage> awaitMessages(int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<ChatMessage> messages = viewModel.getMessages().getValue();
            // The list includes date headers, so waiting for more than count items means, for
            // example, three items when count is 2.
            if (messages != null && messages.size() > count) {
                return messages;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("messages not shown: " + viewModel.getMessages().getValue());
    }

    private Long awaitLastSeen(LastSeenIndexDao dao) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Any error from the lookup becomes -2, which the loop treats as "not stored yet".
            Long stored = dao.loadLastSeenIndex("operator", "conv-1").onErrorReturnItem(-2L).blockingGet();
            if (stored != -2L) {
                return stored;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("last seen index not stored");
    }
}
