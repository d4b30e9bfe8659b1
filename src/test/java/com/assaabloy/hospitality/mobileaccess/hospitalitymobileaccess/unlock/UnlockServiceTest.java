/*
 * Runs UnlockService's two message operations against a MockWebServer and an in-memory Room
 * database. setUp points guest.api.url at the server, builds the Retrofit API through
 * NetworkModule, stores a token and guest id, and gives the service the message and last-seen DAOs
 * along with the API. tearDown closes the database, shuts down the server and clears the property.
 * The first test checks that a conversation whose stored messages fall short of the index passed
 * in is fetched and stored, and that repeating the call then sends nothing. The second checks that
 * a local last seen index above the one passed in is PUT to the server.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndex;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network.NetworkModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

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
 * The key screen's message sync: fetch a conversation the database is behind on, and report a
 * last seen index newer than the server's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnlockServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test, because JUnit builds a new instance per test; it is started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private HmaDatabase database;
    private UnlockService service;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL property is set before NetworkModule builds the Retrofit instance below.
        System.setProperty("guest.api.url", server.url("/").toString());
        NetworkModule networkModule = new NetworkModule();
        Retrofit retrofit = networkModule.createRetrofit(new OkHttpClient(), networkModule.createGson());
        SessionStorage sessionStorage = new SessionStorage(context);
        sessionStorage.setToken("token-1");
        sessionStorage.setGuestId("guest-1");
        // allowMainThreadQueries lets the test's blockingGet calls touch the database from the
        // test thread.
        database = Room.inMemoryDatabaseBuilder(context, HmaDatabase.class).allowMainThreadQueries().build();
        service = new UnlockService(database.getMessageDao(), database.getLastSeenIndexDao(),
                retrofit.create(MessageApi.class), sessionStorage);
    }

    @After
    public void tearDown() throws Exception {
        database.close();
        server.shutdown();
        System.clearProperty("guest.api.url");
    }

    @Test
    public void aConversationTheDatabaseIsBehindOnIsFetchedAndStored() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"messages\":[{\"index\":1,\"senderType\":\"OPERATOR\",\"text\":\"Welcome\","
                + "\"timestamp\":\"2024-03-05T10:00:00.000+0000\"}]}"));

        // The database is empty and the index passed in is 1, so the service has to fetch
        // conversation c1.
        service.syncMessages(1, "c1");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/guest/guest/guest-1/conversation/c1", request.getPath());
        // The fetched messages are stored away from the test thread, so the count is polled up to
        // 100 times, 20 ms apart, until it leaves 0.
        Long stored = 0L;
        for (int i = 0; i < 100 && stored == 0L; i++) {
            Thread.sleep(20);
            stored = database.getMessageDao().countMessages("c1").blockingGet();
        }
        assertEquals(Long.valueOf(1), stored);

        // With message 1 now stored, the same call is expected to make no request, and a
        // takeRequest that waits 300 ms returning null proves it.
        service.syncMessages(1, "c1");
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aLastSeenIndexNewerThanTheServersIsReported() throws Exception {
        LastSeenIndex lastSeen = new LastSeenIndex();
        lastSeen.setConversationId("c1");
        lastSeen.setLastSeenIndex(4L);
        lastSeen.setType("operator");
        // blockingGet waits for the insert to finish before the service reads the index.
        database.getLastSeenIndexDao().insertLastSeenIndex(lastSeen).blockingGet();
        // The reply carries a location and a 10 ms offset for the service to parse.
        server.enqueue(new MockResponse().setBody("{\"location\":\"/status/1\",\"offset\":{\"value\":10,\"unit\":\"MILLISECONDS\"}}"));

        service.sendLastSeenIndex(2, "c1");

        RecordedRequest request = null;
        // Each round idles the main looper and then waits up to 50 ms for the request.
        for (int i = 0; i < 100 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(request);
        assertEquals("PUT /guest/guest/guest-1/conversation/c1/last-seen-message HTTP/1.1", request.getRequestLine());
        // Traced: the body holds the stored 4, not the 2 passed in, because the local index is the
        // newer one.
        assertEquals("{\"index\":4}", request.getBody().readUtf8());
    }
}
