package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.RssiConfiguration;
import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;
import com.assaabloy.seos.access.internal.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

public class AdvertisingConfig {
    public static final byte PROFILE_VERSION_0 = 0b0;
    private static final int PROFILE_VERSION_1 = 0b1;

    public static final short PROFILE_ID = 302;

    private static final byte TYPE_MASK = (byte) 0xf0;
    private static final byte LENGTH_MASK = 0xf;
    private static final byte SECURE_FLAG = (byte) 0x80;
    private static final byte EXTENDED_FLAG = 0x40;
    private static final byte TIMESTAMP_FLAG = 0x10;

    private static final byte DEFAULT_PAYLOAD_LIMIT = (byte) 64;

    private static final int ADDRESS_LENGTH = 4;

    private static final byte[] ZERO_ADDRESS = {0, 0, 0};

    private final byte profileVersion;
    private final boolean secure;
    private final boolean extended;
    private final boolean timestamped;
    private final byte[] payload;
    private final String label;
    private RssiConfiguration rssiConfiguration;
    private Set<OpeningType> openingTypes;

    public AdvertisingConfig(
            byte profileVersion,
            int rssi1,
            int rssi2,
            int rssi3,
            int rssi4,
            boolean secure,
            boolean extended,
            boolean timestamped,
            byte[] payload,
            String label,
            Set<OpeningType> openingTypes) {
        this.profileVersion = profileVersion;
        this.secure = secure;
        this.extended = extended;
        this.timestamped = timestamped;
        this.payload = payload;
        this.label = label;
        this.openingTypes = openingTypes;
        this.rssiConfiguration = new RssiConfiguration(rssi1, rssi2, rssi3, rssi4);
    }

    public static byte[] encode(Set<OpeningType> types, int rssi1, int rssi2, int rssi3, int rssi4,
                                boolean oneRssiOnly, boolean opensSecure, boolean extended, boolean timestamps,
                                int wavelength, int offsetNs) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        int header = oneRssiOnly ? 21 : 20;

        byte config = 0x00;
        if (!opensSecure) {
            config = SECURE_FLAG;
        }
        if (extended) {
            config |= EXTENDED_FLAG;
        }
        if (timestamps) {
            config |= TIMESTAMP_FLAG;
            header += 6;
        }

        for (OpeningType type : types) {
            config |= type.supportedBitMask();
        }

        data.write(header);
        data.write(config);
        data.write(rssi1);
        data.write(rssi2);
        data.write(rssi3);
        if (oneRssiOnly) {
            data.write(rssi4);
        }
        if (timestamps) {
            byte[] payloadPlaceHolder = emptyPayload(wavelength);
            for (byte payload : payloadPlaceHolder) {
                data.write(payload);
            }
            data.write((offsetNs >> 8) & 0xFF);
            data.write(offsetNs & 0xFF);
        }
        return data.toByteArray();
    }

    private static UUID buildUuid(String keyIdentifier, Integer xlsb) {
        UUID uuid = UUID.fromString(keyIdentifier + HexUtils.toHex(ZERO_ADDRESS));
        long updatedLeastSignificantBits = uuid.getLeastSignificantBits() | xlsb.intValue();
        return new UUID(uuid.getMostSignificantBits(), updatedLeastSignificantBits);
    }

    private static AdvertisingConfig parseConfig(ByteBuffer data, byte profileVersion, byte[] payload) {
        Set<OpeningType> openingTypes = EnumSet.noneOf(OpeningType.class);

        byte config = data.get();
        boolean extended = (config & EXTENDED_FLAG) != 0;
        boolean secure = (config & SECURE_FLAG) == 0;

        for (OpeningType ot : OpeningType.values()) {
            if ((ot.supportedBitMask() & config) != 0) {
                openingTypes.add(ot);
            }
        }

        byte rssi1 = data.get();
        byte rssi2 = data.hasRemaining() ? data.get() : 0;
        byte rssi3 = data.hasRemaining() ? data.get() : 0;
        byte rssi4 = data.hasRemaining() ? data.get() : ((byte) 0xb5);
        return new AdvertisingConfig(profileVersion, rssi1, rssi2, rssi3, rssi4,
                secure, extended, false, payload, null, openingTypes);
    }

    public static UUID deriveUuidForKey(String keyIdentifier, int xlsb) {
        return buildUuid(keyIdentifier, xlsb);
    }

    public static UUID deriveUuidForSlot(String keyIdentifier, int xlsb) {
        return buildUuid(keyIdentifier, xlsb);
    }

    public static UUID deriveUuid(String keyIdentifier, int xlsb) {
        return buildUuid(keyIdentifier, xlsb);
    }

    public static byte[] encodeTypes(Set<OpeningType> types, int offset) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        byte flags = 0x00;
        for (OpeningType t : types) {
            flags |= t.supportedBitMask();
        }
        data.write(0xff & 0x12);
        data.write(0xff & flags);
        data.write(offset & 0xFF);
        return data.toByteArray();
    }

    private static String shortToUnsignedString(short value) {
        return String.valueOf(value & 0xffff);
    }

    public static AdvertisingConfig parse(ByteBuffer data, Short id, AdvertisingConfig previous) {
        try {
            if (id == PROFILE_ID) {
                byte header = data.get();
                byte version = (byte) ((header & TYPE_MASK) >>> 4);
                if (version == PROFILE_VERSION_1) {
                    ByteBuffer configData = data.slice();
                    int length = Math.min(configData.limit(), (byte) (header & LENGTH_MASK));
                    configData.limit(length);
                    data.position(data.position() + length);
                    byte[] adPayload = new byte[data.remaining()];
                    data.get(adPayload);
                    return parseConfig(configData, version, adPayload);
                }
            }
        } catch (Exception e) {
        }
        return previous;
    }

    private static byte[] emptyPayload(int wavelength) {
        return new byte[]{};
    }

    private static String unsignedByteToString(byte value) {
        return String.valueOf(value & 0xFF);
    }

    private static String describe(ByteBuffer data) {
        try {
            byte major1 = data.get();
            byte major2 = data.get();
            byte major3 = data.get();
            byte major4 = data.get();
            short id = data.getShort();
            return String.format(TextCodec.decodeText("", '\u00a5', '\u0003', '\u0000'), unsignedByteToString(major4),
                    unsignedByteToString(major3), unsignedByteToString(major2), unsignedByteToString(major1),
                    shortToUnsignedString(id));
        } catch (Exception e) {
            return null;
        }
    }

    public Set<OpeningType> getOpeningTypes() {
        return Collections.unmodifiableSet(openingTypes);
    }

    public boolean isExtended() {
        return extended;
    }

    public boolean isSecure() {
        return secure;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getProfileVersion() {
        return profileVersion;
    }

    public boolean hasOpeningType(OpeningType type) {
        return openingTypes.contains(type);
    }

    public RssiConfiguration getRssiConfiguration() {
        return rssiConfiguration;
    }

    public boolean isTimestamped() {
        return timestamped;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnhancedTapSupported() {
        return hasOpeningType(OpeningType.PROXIMITY_ENHANCED);
    }

    /** The advertisement carries no NFC preference, so BLE is used. */
    public boolean isNfcTapPreferred() {
        return false;
    }

    public String networkAddress() {
        return label;
    }

    public CommunicationProfileVersion toCommunicationProfileVersion() {
        if (this.profileVersion == PROFILE_VERSION_1) {
            return CommunicationProfileVersion.V1;
        } else if (this.profileVersion == PROFILE_VERSION_0) {
            return CommunicationProfileVersion.V0;
        } else {
            return CommunicationProfileVersion.V1NA;
        }
    }
}
