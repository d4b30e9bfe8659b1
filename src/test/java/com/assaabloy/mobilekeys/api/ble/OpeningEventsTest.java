/*
 * Checks how the lock's end-of-transfer bytes become a status and a payload. It also checks that
 * opened, closed and failed events posted on the application's event bus reach a listener
 * registered through ReaderConnectionCallback. Delivery goes through the main looper, so each test
 * idles it before reading what the listeners recorded in the heard list. After every test the
 * callback is unregistered.
 */
package com.assaabloy.mobilekeys.api.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import app.ble.session.AdvertisingConfig;
import app.ble.session.AdvertisingProfile;
import app.ble.session.EventBus;
import app.ble.session.EventFactory;
import app.ble.session.OpeningResult2;
import app.ble.session.ReaderSnapshot;

/**
 * The lock's end-of-transfer result and the event each outcome hands to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpeningEventsTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ReaderConnectionCallback callback = new ReaderConnectionCallback(application);
    /**
     * Filled by the listeners in the order their callbacks run, which the assertions compare
     * against.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Runs after every test, including one that never registered and one that already
     * unregistered, so unregisterReceiver has to tolerate both.
     */
    @After
    public void unregister() {
        callback.unregisterReceiver();
    }

    @Test
    public void theFirstByteOfTheEndOfTransferIsTheStatusAndTheRestIsTheLockFeedback() {
        // 0x01 maps to SUCCESS, and the two bytes after it, 0x0A 0x0B, become the payload.
        OpeningResult2 success = new OpeningResult2(new byte[]{0x01, 0x0A, 0x0B});
        assertEquals(OpeningStatus.SUCCESS, success.getStatus());
        assertArrayEquals(new byte[]{0x0A, 0x0B}, success.getPayload());

        assertEquals(OpeningStatus.REJECTED, new OpeningResult2(new byte[]{0x02}).getStatus());
        assertEquals(OpeningStatus.READER_ANTI_PASSBACK, new OpeningResult2(new byte[]{0x03}).getStatus());
        // 0x05 is checked through isTimedOut, while 0x06 maps to TIMED_OUT directly.
        assertTrue(new OpeningResult2(new byte[]{0x05}).isTimedOut());
        assertEquals(OpeningStatus.TIMED_OUT, new OpeningResult2(new byte[]{0x06}).getStatus());
        // An empty frame has no status byte and reads as READER_FAILURE.
        assertEquals(OpeningStatus.READER_FAILURE, new OpeningResult2(new byte[0]).getStatus());
        // A lone status byte leaves an empty payload rather than a null one.
        assertEquals(0, new OpeningResult2(new byte[]{0x01}).getPayload().length);
    }

    @Test
    public void eachOutcomeReachesTheMatchingListenerCall() {
        Reader reader = reader();
        OpeningResult result = new OpeningResult(OpeningStatus.SUCCESS, new byte[]{7}, OpeningType.PROXIMITY);
        // The listener asserts that it receives the very reader and result objects that were
        // posted, checked by identity.
        callback.registerReceiver(new ReaderConnectionListener() {
            @Override
            public void onReaderConnectionFailed(Reader r, OpeningType type, OpeningStatus status) {
                heard.add("failed " + type + " " + status);
            }

            @Override
            public void onReaderConnectionOpened(Reader r, OpeningType type) {
                assertSame(reader, r);
                heard.add("opened " + type);
            }

            @Override
            public void onReaderConnectionClosed(Reader r, OpeningResult openingResult) {
                assertSame(result, openingResult);
                heard.add("closed " + openingResult.getOpeningType());
            }
        });
        // Events posted on the application's bus reach the callback registered above.
        EventBus bus = EventBus.getInstance(application);

        bus.post(EventFactory.createOpened(reader, OpeningType.PROXIMITY));
        bus.post(EventFactory.createClosed(reader, result));
        bus.post(EventFactory.createFailed(reader, OpeningType.PROXIMITY_ENHANCED, OpeningStatus.TIMED_OUT));
        // Nothing is heard until the main looper runs its queued work, and idling it delivers all
        // three events.
        shadowOf(Looper.getMainLooper()).idle();

        // The order matches the posting order, and the failed event keeps its own opening type and
        // status.
        assertEquals(List.of("opened PROXIMITY", "closed PROXIMITY", "failed PROXIMITY_ENHANCED TIMED_OUT"), heard);
    }

    @Test
    public void noEventIsHeardAfterUnregistering() {
        callback.registerReceiver(new RecordingListener());
        // Unregistering right after registering must stop delivery, even for events posted later.
        callback.unregisterReceiver();

        EventBus.getInstance(application).post(EventFactory.createOpened(reader(), OpeningType.MOTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.isEmpty());
    }

    /**
     * A static reader with no network address, advertising PROXIMITY openings.
     */
    private static Reader reader() {
        AdvertisingConfig config = new AdvertisingConfig((byte) 1, -60, -70, -80, -90, false, false, false,
                new byte[0], null, EnumSet.of(OpeningType.PROXIMITY));
        return new ReaderSnapshot(-50, -50, 0L, "AA", "Door", new AdvertisingProfile(UUID.randomUUID(), config, "Door", null),
                Movement.STATIC, Collections.<Long>emptyList());
    }

    /**
     * Records only which callback ran, which is enough to prove that none did.
     */
    private final class RecordingListener implements ReaderConnectionListener {
        @Override
        public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
            heard.add("failed");
        }

        @Override
        public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
            heard.add("opened");
        }

        @Override
        public void onReaderConnectionClosed(Reader reader, OpeningResult openingResult) {
            heard.add("closed");
        }
    }
}
