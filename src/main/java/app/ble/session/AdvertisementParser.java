package app.ble.session;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvertisementParser {

    private static final Logger LOG = LoggerFactory.getLogger(AdvertisementParser.class);


    public static final AdvertisingConfig DEFAULT_DATA
            = new AdvertisingConfig(
                    AdvertisementParser.NO_VALUE,
                    AdvertisementParser.TX_POWER_DEFAULT,
                    AdvertisementParser.FLAG_MANUFACTURER,
                    AdvertisementParser.RSSI_DEFAULT,
                    AdvertisementParser.FLAG_DEFAULT,
                    false,
                    false,
                    false,
                    new byte[0],
                    null,
                    Collections.emptySet());

    public final SparseArray<AdvertisingConfig> parsedRecords = new SparseArray<>();

    /**
     * Constructs an {@link AdvertisementParser} instance and populates the {@link #parsedRecords} map.
     *
     * @param records A map of predefined advertising record protocol values and their associated parameters
     */
    public AdvertisementParser(SparseArray<byte[]> records) {
        // Record 302 always maps to the default configuration
        parsedRecords.append(302, DEFAULT_DATA);
        for (int i = 0; i < records.size(); i++) {
            int key = records.keyAt(i);
            byte[] raw = records.valueAt(i);
            ByteBuffer buffer = ByteBuffer.wrap(raw);
            short value = Short.reverseBytes(buffer.getShort());
            parsedRecords.append(key, AdvertisingConfig.parse(buffer, value, DEFAULT_DATA));
        }
    }


    /**
     * Parses scan record data into an advertising profile.
     */
    public AdvertisingProfile parseScanData(byte[] data) {
        // Parse the advertising packet data
        UUID uuid = SERVICE_UUID;
        AdvertisingConfig adData = DEFAULT_DATA;
        String localName = "";
        Integer advertisingPower = null;
        try {
            FrameInputStream input = new FrameInputStream(data);
            AdvertisingData object;
            while ((object = input.readObject()) != null) {
                byte type = object.getType();
                switch (type) {
                    case TYPE_UUID128:
                        byte[] buf = object.getPayload();
                        if (buf.length == 16) {
                            uuid = bytesToUuid(buf);
                        }
                        break;
                    case TYPE_LOCAL_NAME_SHORT:
                    case TYPE_LOCAL_NAME_FULL:
                        localName = bytesToString(object.getPayload());
                        break;
                    case TYPE_TX_POWER:
                        advertisingPower = (int) object.getPayload()[0];
                        break;
                    // Proprietary data format
                    case NO_VALUE:
                        adData = parseRecord(object.getPayload());
                        break;
                }
            }
        } catch (Exception e) {
            // Ignore parsing errors of the advertising data
        }
        return new AdvertisingProfile(uuid, adData, localName, advertisingPower);
    }

    // Parse manufacturer specific data

    /**
     * Parses the advertising record payload into an {@link AdvertisingConfig} object.
     *
     * <p></p>Attempts to reverse the bytes of the short value and checks for any known records in the cache.
     *
     * @param payload The payload of the advertising record
     * @return An {@link AdvertisingConfig} object. Returns {@link #DEFAULT_DATA} if parsing fails
     */
    public AdvertisingConfig parseRecord(byte[] payload) {
        try {
            // Get the manufacturer specific data
            ByteBuffer buffer = ByteBuffer.wrap(payload);
            short value = Short.reverseBytes(buffer.getShort());
            // Check if configuration data is known
            return AdvertisingConfig.parse(buffer, value, parsedRecords.get(value, DEFAULT_DATA));
        } catch (RuntimeException re) {
            return DEFAULT_DATA;
        }
    }


    /**
     * Parses the UUID of a service from advertising data.
     *
     * <p>If no UUID is found, the default service UUID is returned. If an error occurs,
     * the last UUID parsed so far is returned.
     *
     * @param data The advertisement data in byte array format
     * @return A {@link UUID} object
     */
    public static UUID parseUuid(byte[] data) {
        UUID uuid = SERVICE_UUID;
        try {
            FrameInputStream input = new FrameInputStream(data);
            AdvertisingData object;
            while ((object = input.readObject()) != null) {
                if (object.getType() == TYPE_UUID128) {
                    byte[] buf = object.getPayload();
                    if (buf.length == 16) {
                        uuid = bytesToUuid(buf);
                    }
                }
            }
            return uuid;
        } catch (Exception e) {
        }
        return uuid;
    }


    /**
     * Converts bytes to a {@link UUID} object.
     *
     * <p>The byte array represents the most significant bits (MSB) and the least significant bits (LSB)
     * and encodes them in little-endian order to construct the UUID object.
     *
     * @param bytes The byte array containing the UUID in 128-bit format.
     * @return A {@link UUID} object
     */
    private static UUID bytesToUuid(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        long lsb = buffer.getLong();
        long msb = buffer.getLong();
        return new UUID(msb, lsb);
    }


    public static String bytesToString(byte[] data) {
        return new String(data);
    }


    private static final byte TX_POWER_DEFAULT = (byte) 0xD8;
    private static final byte RSSI_DEFAULT = (byte) 0xCE;
    public static final byte FLAG_DEFAULT = (byte) 0xB5;

    private static final byte FLAG_MANUFACTURER = (byte) 0xBF;
    private static final byte TYPE_LOCAL_NAME_FULL = 0x08;
    private static final byte TYPE_LOCAL_NAME_SHORT = 0x09;
    private static final byte TYPE_TX_POWER = 0x0A;
    private static final byte TYPE_UUID128 = 0x07;

    public static final UUID SERVICE_UUID = UUID.fromString(TextCodec.decodeSimple("", '\u00b2', '\u0002'));



    private static final byte NO_VALUE = (byte) 0xFF;
}
