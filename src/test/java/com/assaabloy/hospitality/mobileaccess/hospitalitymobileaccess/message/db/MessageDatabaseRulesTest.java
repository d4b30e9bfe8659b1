/*
 * Checks MessageDao and LastSeenIndexDao against a new in-memory Room database that setUp builds
 * and tearDown closes, so each test starts with empty tables. Messages are written with
 * insertMessages and read back three ways: as a list from observeMessages, as a plain count, and
 * as a count of unseen operator messages. The tests pin how a repeated key is handled, ordering by
 * index, filtering by conversation and type, and the IllegalStateException a last-seen load gives
 * when no row exists.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the message screen, the push sync and the unread count rest on, against the Room
 * database the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDatabaseRulesTest {

    private HmaDatabase database;
    private MessageDao messageDao;
    private LastSeenIndexDao lastSeenIndexDao;

    @Before
    public void setUp() {
        // allowMainThreadQueries lets the blocking DAO calls below run on the test thread, which
        // Robolectric treats as the main thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HmaDatabase.class)
                .allowMainThreadQueries()
                .build();
        messageDao = database.getMessageDao();
        lastSeenIndexDao = database.getLastSeenIndexDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void messagesAreKeptPerConversationInIndexOrderAndASyncedMessageReplacesItsCopy() {
        // The rows go in out of index order, and index 1 appears in two conversations. Reading c1
        // back therefore shows both the ordering and that index alone does not identify a message,
        // since the c2 row must not replace c1's "first".
        messageDao.insertMessages(Arrays.asList(
                message(2, "OPERATOR", "second", "c1"),
                message(1, "GUEST", "first", "c1"),
                message(1, "GUEST", "other conversation", "c2")));
        // This row has the same index and conversation as the stored "second". The assertions
        // require it to replace that row, not to add a third row and not to be ignored.
        messageDao.insertMessages(Arrays.asList(message(2, "OPERATOR", "second, edited", "c1")));

        // blockingFirst takes the first emission of the observing stream, which is the table's
        // current contents for c1.
        List<MessageEntity> stored = messageDao.observeMessages("c1").blockingFirst();

        // Expected: 2 rows, "first" (index 1) then "second, edited" (index 2). The c2 row is
        // filtered out.
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).getText());
        assertEquals("second, edited", stored.get(1).getText());
        assertEquals(Long.valueOf(2), messageDao.countMessages("c1").blockingGet());
    }

    @Test
    public void observedMessagesAreEmittedAgainAfterAnInsert() throws Exception {
        TestSubscriber<List<MessageEntity>> subscriber = messageDao.observeMessages("c1").test();
        // The test waits up to 5000 ms for the initial emission, an empty list. Inserting before
        // it arrives could make the first value already contain the row.
        subscriber.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);

        messageDao.insertMessages(Arrays.asList(message(1, "GUEST", "hi", "c1")));
        // A second value only arrives if the query runs again after the insert.
        subscriber.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);

        assertTrue(subscriber.values().get(0).isEmpty());
        assertEquals("hi", subscriber.values().get(1).get(0).getText());
        subscriber.dispose();
    }

    @Test
    public void onlyOperatorMessagesAfterTheLastSeenIndexCountAsUnseen() {
        // Of the three c1 rows, only indexes 1 and 3 were sent by OPERATOR. The c2 row checks that
        // other conversations are not counted.
        messageDao.insertMessages(Arrays.asList(
                message(1, "OPERATOR", "a", "c1"),
                message(2, "GUEST", "b", "c1"),
                message(3, "OPERATOR", "c", "c1"),
                message(4, "OPERATOR", "d", "c2")));

        // -1 is below every index, so both c1 operator rows count (2). Since 1, only index 3
        // counts (1). Since 3, none count, so the bound is exclusive.
        assertEquals(Integer.valueOf(2), messageDao.countOperatorMessagesSince("c1", -1L).blockingFirst());
        assertEquals(Integer.valueOf(1), messageDao.countOperatorMessagesSince("c1", 1L).blockingFirst());
        assertEquals(Integer.valueOf(0), messageDao.countOperatorMessagesSince("c1", 3L).blockingFirst());
    }

    @Test
    public void lastSeenIndexFailsToLoadUntilStoredAndOneRowIsKeptPerConversation() {
        // With no stored row the load ends in IllegalStateException rather than an empty result,
        // so callers must handle the error path for a conversation never seen.
        lastSeenIndexDao.loadLastSeenIndex("operator", "c1").test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(IllegalStateException.class);

        // Both inserts use the same conversation and type. The later value, 7, must win, so a
        // second insert replaces the first rather than adding a row.
        lastSeenIndexDao.insertLastSeenIndex(lastSeen("c1", 3L)).blockingGet();
        lastSeenIndexDao.insertLastSeenIndex(lastSeen("c1", 7L)).blockingGet();

        assertEquals(Long.valueOf(7), lastSeenIndexDao.loadLastSeenIndex("operator", "c1").blockingGet());
        assertEquals(Long.valueOf(7), lastSeenIndexDao.observeLastSeenIndex("operator", "c1").blockingFirst());
        // lastSeen always stores type "operator", so a "guest" lookup for the same conversation
        // finds no row. The type is part of the lookup.
        lastSeenIndexDao.loadLastSeenIndex("guest", "c1").test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(IllegalStateException.class);
    }

    private static MessageEntity message(long index, String senderType, String text, String conversationId) {
        // Every test message gets the same timestamp, so the ordering asserted above cannot come
        // from the timestamp.
        return new MessageEntity(index, "2024-03-05T10:00:00.000+0000", senderType, text, conversationId);
    }

    private static LastSeenIndex lastSeen(String conversationId, long index) {
        LastSeenIndex lastSeenIndex = new LastSeenIndex();
        lastSeenIndex.setConversationId(conversationId);
        lastSeenIndex.setLastSeenIndex(index);
        lastSeenIndex.setType("operator");
        return lastSeenIndex;
    }
}
