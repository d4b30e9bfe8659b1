/*
 * Pins down the rules that decide when a reader is opened and how. They cover the lock service
 * codes that become scan UUIDs, the range trigger's grace period after a finished session, and the
 * channel picked from the connection mode and the reader's network address. They also cover the
 * guard that hands network openings to a callback and the mediator's choice among added triggers.
 * Readers are built as snapshots with a fixed advertising config, and the trigger under test runs
 * on a clock the test sets by hand, so each timing case is exact.
 */
package com.assaabloy.mobilekeys.api.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import app.ble.session.AdvertisingConfig;
import app.ble.session.AdvertisingProfile;
import app.ble.session.OpeningSession;
import app.ble.session.ReaderSnapshot;
import session.OpeningChannel;
import session.OpeningGuard;
import session.OpeningRequester;

/**
 * Which lock services are scanned for, when a range trigger opens a reader, and over which channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpeningDecisionRulesTest {

    @Test
    public void eachLockServiceCodeFillsTheLowBitsOfTheServiceAndCharacteristicUuids() {
        // Code 100 is 0x64, so it lands in the last three bytes as 000064, while 0x123456 shows
        // the full three-byte width. An empty trigger list is enough here because only the UUID
        // map is read.
        ScanConfiguration configuration = new ScanConfiguration.Builder(
                Collections.<OpeningTrigger>emptyList(), 100, 0x123456).build();

        UuidPair pair = configuration.lockServiceCodeUuids().get(100);
        assertEquals(UUID.fromString("00009800-0000-1000-8000-00177A000064"), pair.getServiceUuid());
        assertEquals(UUID.fromString("0000AA00-0000-1000-8000-00177A000064"), pair.getCharacteristicUuid());
        assertEquals(UUID.fromString("00009800-0000-1000-8000-00177A123456"),
                configuration.lockServiceCodeUuids().get(0x123456).getServiceUuid());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aLockServiceCodeWiderThanThreeBytesIsRejected() {
        // 0x1000000 needs four bytes, one past the largest three-byte code 0xFFFFFF, so build must
        // throw.
        new ScanConfiguration.Builder(Collections.<OpeningTrigger>emptyList(), 0x1000000).build();
    }

    @Test
    public void aRangeTriggerOpensOnceInRangeAndWaitsForTheGracePeriodAfterASession() {
        ProximityTrigger trigger = new ProximityTrigger();
        Reader near = reader("AA", -55, null);

        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, trigger.onScanReceived(near).action());
        // The session finishes on the clock's starting value of 10000 ms, and the 1500 ms grace is
        // measured from there.
        trigger.onSessionFinished("AA", OpeningStatus.SUCCESS, OpeningType.PROXIMITY);
        // This is 1000 ms after the finished session, still inside the grace period, so no opening
        // is asked for.
        trigger.now = 11000;
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, trigger.onScanReceived(near).action());
        // This is 1501 ms after, just past the 1500 ms grace, so the same reader opens again.
        trigger.now = 11501;
        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, trigger.onScanReceived(near).action());
        // too far away
        assertEquals(OpeningTriggerAction.OpeningAction.NONE, trigger.onScanReceived(reader("BB", -61, null)).action());
    }

    @Test
    public void aFailedSessionStartsNoGracePeriodUnlessTheTriggerAsksForIt() {
        ProximityTrigger trigger = new ProximityTrigger();
        Reader near = reader("AA", -55, null);

        trigger.onScanReceived(near);
        // The clock still reads 10000, yet the same reader opens again at once, unlike after the
        // successful session in the test above.
        trigger.onSessionFinished("AA", OpeningStatus.TIMED_OUT, OpeningType.PROXIMITY);

        assertEquals(OpeningTriggerAction.OpeningAction.OPEN, trigger.onScanReceived(near).action());
    }

    @Test
    public void theChannelFollowsTheConnectionModeAndTheReadersNetworkAddress() {
        ProximityTrigger trigger = new ProximityTrigger();
        Reader bleOnly = reader("AA", -50, null);
        Reader networked = reader("BB", -50, "10.0.0.2");

        // With the connection mode left at its default, even a reader that advertises a network
        // address is opened over BLE.
        assertEquals(OpeningChannel.BLE, channel(trigger, networked));
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_IF_SUPPORTED_ELSE_BLE);
        assertEquals(OpeningChannel.NETWORK, channel(trigger, networked));
        assertEquals(OpeningChannel.BLE, channel(trigger, bleOnly));
        // A network condition that always answers false sends the networked reader back to BLE in
        // this mode.
        trigger.setNetworkCondition(reader -> false);
        assertEquals(OpeningChannel.BLE, channel(trigger, networked));
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_ONLY);
        // NETWORK_ONLY, with the condition still rejecting the reader, leaves no channel, so the
        // rejection callback runs.
        assertEquals(OpeningChannel.NONE, channel(trigger, networked));
        trigger.setNetworkCondition(null);
        // A reader without a network address gets no channel in NETWORK_ONLY mode, even with the
        // condition cleared to null.
        assertEquals(OpeningChannel.NONE, channel(trigger, bleOnly));
    }

    @Test
    public void theGuardHandsNetworkOpeningsOverAndLetsTheCallerOpenOverBle() {
        ProximityTrigger trigger = new ProximityTrigger();
        trigger.setConnectionMode(OpeningTrigger.ConnectionMode.NETWORK_IF_SUPPORTED_ELSE_BLE);
        List<Reader> overNetwork = new ArrayList<>();

        // A BLE-only reader makes checkOpening return true, which leaves the BLE opening to the
        // caller. The network callback is not called for it.
        assertTrue(OpeningGuard.checkOpening(null, trigger, OpeningType.PROXIMITY, reader("AA", -50, null),
                (r, type, useNetwork) -> overNetwork.add(r), null));
        Reader networked = reader("BB", -50, "10.0.0.2");
        // A reader with a network address returns false because the opening was handed to the
        // callback, whose list records it.
        assertFalse(OpeningGuard.checkOpening(null, trigger, OpeningType.PROXIMITY, networked,
                (r, type, useNetwork) -> overNetwork.add(r), null));
        assertEquals(Collections.singletonList(networked), overNetwork);
    }

    @Test
    public void theMediatorUsesTheFirstStartedTriggerThatOpens() {
        OpeningTriggerMediator mediator = new OpeningTriggerMediator();
        ProximityTrigger first = new ProximityTrigger();
        ProximityTrigger second = new ProximityTrigger();
        // The first trigger is added but disabled and never started, so only the second can
        // produce the opening.
        first.setEnabled(false);
        mediator.add(first);
        mediator.add(second);
        second.start();
        Reader near = reader("AA", -50, null);

        // The returned session carries both the chosen channel and a trigger whose reader() is the
        // scanned reader itself.
        OpeningSession session = mediator.onScanReceivedInternal(null, near);

        assertEquals(OpeningChannel.BLE, session.getConfig());
        assertSame(near, session.getTrigger().reader());
    }

    /**
     * Runs the requester and reports which callback it took: NETWORK or BLE from the open
     * callback's useNetwork flag, or NONE from the rejection callback. PENDING remains only if
     * neither ran, which fails every assertion that uses this helper. The one-element array lets
     * the lambdas write a result, since captured locals must be effectively final.
     */
    private static OpeningChannel channel(OpeningTrigger trigger, Reader reader) {
        final OpeningChannel[] channel = {OpeningChannel.PENDING};
        OpeningRequester.requestOpening(null, trigger, OpeningType.PROXIMITY, reader,
                (r, type, useNetwork) -> channel[0] = useNetwork ? OpeningChannel.NETWORK : OpeningChannel.BLE,
                () -> channel[0] = OpeningChannel.NONE);
        return channel[0];
    }

    /**
     * Builds a static reader whose two signal values both equal rssi and that advertises PROXIMITY
     * openings. A null networkAddress makes it a BLE-only reader.
     */
    private static Reader reader(String address, int rssi, String networkAddress) {
        AdvertisingConfig config = new AdvertisingConfig((byte) 1, -60, -70, -80, -90, false, false, false,
                new byte[0], networkAddress, EnumSet.of(OpeningType.PROXIMITY));
        return new ReaderSnapshot(rssi, rssi, 0L, address, "Door",
                new AdvertisingProfile(UUID.randomUUID(), config, "Door", null), Movement.STATIC,
                Collections.<Long>emptyList());
    }

    /** A proximity trigger with a 1.5 s grace period after completed sessions, on a settable clock. */
    private static final class ProximityTrigger extends RangeBasedOpeningTrigger {
        /**
         * Milliseconds returned as the system time; tests move it forward by hand to step through
         * the grace period.
         */
        long now = 10000;

        ProximityTrigger() {
            super(1500, OpeningType.PROXIMITY);
        }

        /**
         * Replacing the real clock keeps the grace-period checks independent of wall time.
         */
        @Override
        long getSystemTime() {
            return now;
        }

        /**
         * Being in range means being in proximity range for this trigger, which is why -55 opens
         * and -61 does not with the helper's config.
         */
        @Override
        protected boolean isInRange(Reader reader) {
            return reader.isInProximityRange();
        }
    }
}
