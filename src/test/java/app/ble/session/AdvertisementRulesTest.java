/*
 * Checks how AdvertisingConfig reads a profile record from an advertisement and how a reader built
 * on that config judges its RSSI. Parsed or hand-built configs are wrapped in an
 * AdvertisingProfile and a ReaderSnapshot, whose range, state and opening type queries are then
 * asserted. NONE serves as the configuration held before a record arrives. The last test covers
 * the RSSI correction that BleScanner applies to scan results.
 */
package app.ble.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.assaabloy.mobilekeys.api.ble.Movement;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderState;
import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.UUID;

/**
 * What a reader's advertisement tells (profile 302 records) and the RSSI rules a reader is judged by.
 */
public class AdvertisementRulesTest {

    /**
     * The arguments run version, then the proximity, motion, seamless and application specific
     * thresholds, as the range tests show. NONE advertises no opening types and has no network
     * address.
     */
    private static final AdvertisingConfig NONE = new AdvertisingConfig((byte) 0, -60, -70, -80, -90,
            false, false, false, new byte[0], null, Collections.<OpeningType>emptySet());

    @Test
    public void aVersionOneRecordGivesOpeningTypesThresholdsAndPayload() {
        // header: version 1, five config bytes; config: proximity + seamless; RSSI -50 -60 -70 -75; payload CA FE
        ByteBuffer data = ByteBuffer.wrap(new byte[]{0x15, 0x05, (byte) 0xCE, (byte) 0xC4, (byte) 0xBA, (byte) 0xB5, (byte) 0xCA, (byte) 0xFE});

        AdvertisingConfig config = AdvertisingConfig.parse(data, AdvertisingConfig.PROFILE_ID, NONE);

        assertEquals(EnumSet.of(OpeningType.PROXIMITY, OpeningType.SEAMLESS), config.getOpeningTypes());
        // The threshold bytes are read as signed: 0xCE is -50, 0xC4 is -60, 0xBA is -70 and 0xB5
        // is -75.
        assertEquals(-50, config.getRssiConfiguration().proximity());
        assertEquals(-60, config.getRssiConfiguration().motion());
        assertEquals(-70, config.getRssiConfiguration().seamless());
        assertEquals(-75, config.getRssiConfiguration().applicationSpecific());
        // The payload is whatever follows the five config bytes that the header announces.
        assertArrayEquals(new byte[]{(byte) 0xCA, (byte) 0xFE}, config.getPayload());
        assertEquals(CommunicationProfileVersion.V1, config.toCommunicationProfileVersion());
        assertTrue(config.isSecure());
        assertFalse(config.isEnhancedTapSupported());
    }

    @Test
    public void otherProfilesAndOtherVersionsKeepThePreviousConfiguration() {
        byte[] record = {0x14, 0x05, (byte) 0xCE, (byte) 0xC4, (byte) 0xBA, (byte) 0xB5};

        // assertSame shows that the previous instance itself comes back, not a copy.
        assertSame(NONE, AdvertisingConfig.parse(ByteBuffer.wrap(record), (short) 301, NONE));
        record[0] = 0x24;
        assertSame(NONE, AdvertisingConfig.parse(ByteBuffer.wrap(record), AdvertisingConfig.PROFILE_ID, NONE));
    }

    @Test
    public void aReaderIsInRangeFromItsThresholdUpAndReportsTheFirstMatchingState() {
        AdvertisingConfig config = new AdvertisingConfig((byte) 1, -60, -70, -80, -90, false, false, false,
                new byte[0], null, EnumSet.of(OpeningType.PROXIMITY, OpeningType.MOTION));

        // The threshold is inclusive: -60 is in proximity range and -61 is not.
        assertTrue(reader(config, -60).isInProximityRange());
        assertFalse(reader(config, -61).isInProximityRange());
        // States are tried from proximity down, so -55, which also passes motion at -70, reports
        // proximity.
        assertEquals(ReaderState.WITHIN_PROXIMITY_RANGE, reader(config, -55).readerState());
        // -65 misses proximity at -60 but reaches motion at -70.
        assertEquals(ReaderState.WITHIN_MOTION_RANGE, reader(config, -65).readerState());
        assertEquals(ReaderState.OUT_OF_RANGE, reader(config, -75).readerState());
        // seamless is not advertised, so its range does not count
        assertEquals(ReaderState.OUT_OF_RANGE, reader(config, -79).readerState());
    }

    @Test
    public void applicationSpecificOpeningIsAlwaysOfferedAndNetworkNeedsAnAddress() {
        Reader reader = reader(NONE, -40);

        // NONE advertises no opening types, yet the reader offers application specific opening;
        // readerSupportsOpeningType, which follows the advertisement, does not.
        assertTrue(reader.supportsOpeningType(OpeningType.APPLICATION_SPECIFIC));
        assertFalse(reader.readerSupportsOpeningType(OpeningType.APPLICATION_SPECIFIC));
        // Network support follows the address: NONE has none, and the config below has one.
        assertFalse(reader.isNetworkSupported());
        assertTrue(reader(new AdvertisingConfig((byte) 1, 0, 0, 0, 0, false, false, false, new byte[0], "10.0.0.2",
                Collections.<OpeningType>emptySet()), -40).isNetworkSupported());
    }

    @Test
    public void scanResultsGetAnRssiCorrectionThatGrowsWithTheSignal() {
        // The correction is zero from -70 down and rises with the signal to 10 at -40; -43 gives 9
        // and -69 gives 1.
        assertEquals(10, BleScanner.rssiCorrection.correctionFor(-40));
        assertEquals(9, BleScanner.rssiCorrection.correctionFor(-43));
        assertEquals(1, BleScanner.rssiCorrection.correctionFor(-69));
        assertEquals(0, BleScanner.rssiCorrection.correctionFor(-70));
        assertEquals(0, BleScanner.rssiCorrection.correctionFor(-95));
    }

    /**
     * Only the config and the RSSI vary between tests: the profile gets a random UUID, and the
     * snapshot gets static movement and no history.
     */
    private static Reader reader(AdvertisingConfig config, int rssi) {
        AdvertisingProfile profile = new AdvertisingProfile(UUID.randomUUID(), config, "Door", null);
        return new ReaderSnapshot(rssi, rssi, 0L, "00:11:22:33:44:55", "Door", profile, Movement.STATIC,
                Collections.<Long>emptyList());
    }
}
