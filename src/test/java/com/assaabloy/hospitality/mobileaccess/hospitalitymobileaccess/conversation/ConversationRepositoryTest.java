/*
 * Checks the unseen operator message count of one conversation, using a ConversationRepository
 * that the same factory and module as the app graph build over an in-memory Room database. The
 * last-seen index is seeded first, then the count stream is subscribed to and must go up when a
 * new operator message is inserted. Because Room emits asynchronously, the test waits for values
 * instead of reading them once.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.di.ConversationModule;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.di.ConversationRepositoryFactory;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database.HmaDatabase;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageEntity;

import java.util.Arrays;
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
 * The unseen operator message count of a conversation, as the app graph builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationRepositoryTest {

    /**
     * Built fresh for each test and closed afterwards, so no rows carry over.
     */
    private HmaDatabase database;
    private ConversationRepository repository;

    @Before
    public void setUp() {
        // allowMainThreadQueries lets the test insert rows directly on its own thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HmaDatabase.class).allowMainThreadQueries().build();
        // Built through the factory and module the app graph uses, over this database's message
        // and last-seen DAOs.
        repository = ConversationRepositoryFactory.provideConversationRepository(new ConversationModule(),
                database.getMessageDao(), database.getLastSeenIndexDao());
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void operatorMessagesAfterTheSeededLastSeenIndexAreCountedAndRecountedOnArrival() {
        // Indexes 1 to 3 in conversation c1; indexes 1 and 3 are from the operator.
        database.getMessageDao().insertMessages(Arrays.asList(
                new MessageEntity(1, "2024-03-05T10:00:00.000+0000", "OPERATOR", "a", "c1"),
                new MessageEntity(2, "2024-03-05T10:01:00.000+0000", "GUEST", "b", "c1"),
                new MessageEntity(3, "2024-03-05T10:02:00.000+0000", "OPERATOR", "c", "c1")));

        // Index 1 counts as seen, so only operator message 3 is unseen: the count is 1.
        repository.prepopulateLastSeen("c1", 1L);
        TestSubscriber<Integer> count = repository.countOperatorMessages("c1").test();
        // Waits up to 5 seconds for the first emission; the assertion below then reads the latest
        // one.
        count.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals(Integer.valueOf(1), count.values().get(count.valueCount() - 1));

        // A new operator message with index 4 leaves 3 and 4 unseen, so the stream must emit 2.
        database.getMessageDao().insertMessages(Arrays.asList(
                new MessageEntity(4, "2024-03-05T10:03:00.000+0000", "OPERATOR", "d", "c1")));

        awaitLast(count, 2);
        count.dispose();
    }

    /**
     * Polls for up to 5 seconds until the latest emitted value equals expected; on timeout the
     * final assertion reports the value last seen.
     */
    private static void awaitLast(TestSubscriber<Integer> count, int expected) {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while (System.currentTimeMillis() < end) {
            // Only the latest value counts, since the stream may emit intermediate counts on the
            // way.
            if (count.valueCount() > 0 && count.values().get(count.valueCount() - 1) == expected) {
                return;
            }
            BaseTestConsumer.TestWaitStrategy.SLEEP_10MS.run();
        }
        assertEquals(Integer.valueOf(expected), count.values().get(count.valueCount() - 1));
    }
}
