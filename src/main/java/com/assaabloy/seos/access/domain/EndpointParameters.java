/*
 * Decodes the endpoint parameter object under tag FF44. Its payload holds four ASN.1 octet
 * strings: SNMP engine id, SNMP user name, a status byte and a debug blob. The blob is cut into
 * fixed-width big-endian fields, read in a fixed order. If the blob ends early, parsing stops and
 * the remaining fields stay null. An IOException is turned into a SeosException that includes the
 * data in hex.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1InputStream;

public final class EndpointParameters extends SeosObjectBase {

    /**
     * Thrown by nextDebugDataPart when the debug blob runs out; it is caught in the constructor
     * only.
     */
    private static class InsufficientDataException extends RuntimeException {}

    private static final int VERSION_MINOR_FILTER = 0x0f;
    private static final int VERSION_BUILD_NUMBER_FILTER = 0x7f;
    private static final int VERSION_SNAPSHOT_FILTER = 0x80;
    private static final int HALF_BYTE_IN_BITS = 4;
    private static final byte PERSONALIZED = (byte) 0x81;
    private static final int EXTENDED_DEBUG_FIELD_LENGTH = 4;
    private static final int DEBUG_FIELD_LENGTH = 2;

    public static final SeosTag ENDPOINT_PARAM_TAG = new SeosTag(0xFF44);
    private static final int BYTES_IN_INTEGER = 4;

    private byte[] snmpEngineId;
    private byte[] snmpUserName;
    private Integer snmpBufferSize;
    private boolean snmpUserStatus;

    private String toolsAppletVersion;
    private String fileSystemAppletVersion;
    private String seosAppletVersion;
    private String javaCardVersion;
    private String optionFlags;

    private Integer allocatedFileSystemSize;
    private Integer currentTopOfFileSystem;
    private Integer remainingEpromSize;
    private Integer remainingTransientObjectSpace;

    EndpointParameters(byte[] data) {
        super(ENDPOINT_PARAM_TAG, data);

        try (ASN1InputStream stream = new ASN1InputStream(data)) {
            try {
                // Each object must be a DEROctetString, or the cast throws ClassCastException.
                snmpEngineId = ((DEROctetString) stream.readObject()).getOctets();
                snmpUserName = ((DEROctetString) stream.readObject()).getOctets();
                // Only the first status byte counts; the user is active only when it equals
                // PERSONALIZED.
                snmpUserStatus = ((DEROctetString) stream.readObject()).getOctets()[0] == PERSONALIZED;

                DEROctetString unknownData = (DEROctetString) stream.readObject();

                ByteArrayInputStream buffer = new ByteArrayInputStream(unknownData.getOctets());

                // The debug blob is 22 bytes: three 2-byte applet versions, a 2-byte Java Card
                // version, 4 option bytes and five 2-byte sizes, in this read order.
                toolsAppletVersion = extractVersionInfo(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
                fileSystemAppletVersion = extractVersionInfo(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
                seosAppletVersion = extractVersionInfo(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));

                byte[] jcVersionData = nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH);
                // Bytes are joined as signed Java bytes, so {3, 1} gives "3.1".
                javaCardVersion = jcVersionData[0] + "." + jcVersionData[1];

                // Four bytes become an int and then a binary string without leading zeros;
                // 0x00000005 gives "101".
                optionFlags = Integer.toBinaryString(toInt(nextDebugDataPart(buffer, EXTENDED_DEBUG_FIELD_LENGTH)));

                allocatedFileSystemSize = toInt(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
                currentTopOfFileSystem = toInt(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
                // The SNMP buffer size comes from the debug blob, between the file-system top and
                // the remaining EEPROM size.
                snmpBufferSize = toInt(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
                remainingEpromSize = toInt(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
                remainingTransientObjectSpace = toInt(nextDebugDataPart(buffer, DEBUG_FIELD_LENGTH));
            } catch (InsufficientDataException e) { // truncated debug data: stop parsing
                // silently, the remaining fields stay null
            }
        } catch (IOException e) {
            throw new SeosException("Failed to read endpoint parameters from stream, data: " + HexUtils.toHex(data), e);
        }

    }

    /**
     * The high nibble of byte 0 is the major version, the low nibble the minor; byte 1 holds the
     * build in bits 0-6 and a snapshot flag in bit 7. Example: {0x12, 0x85} gives
     * "1.2.5-SNAPSHOT".
     */
    private String extractVersionInfo(byte data[]) {
        // Masking with 0xff before the shift stops sign extension, so 0xF3 gives major 15, not a
        // negative number.
        int majorVersion = (data[0] & 0xff) >>> HALF_BYTE_IN_BITS;
        int minorVersion = data[0] & VERSION_MINOR_FILTER;
        int buildNumber = data[1] & VERSION_BUILD_NUMBER_FILTER;
        boolean isSnapshot = (data[1] & VERSION_SNAPSHOT_FILTER) != 0;

        return majorVersion + "." + minorVersion + "." + buildNumber + (isSnapshot ? "-SNAPSHOT" : "");
    }

    private byte[] nextDebugDataPart(InputStream buffer, int length) throws IOException {
        byte[] data = new byte[length];

        // A short read, or -1 at the end of the stream, counts as truncation and throws
        // InsufficientDataException.
        if (buffer.read(data) < length) {
            throw new InsufficientDataException();
        }

        return data;
    }

    /**
     * Left-pads up to four bytes with zeros and reads them big-endian, so {0x01, 0x02} gives 258;
     * more than four bytes makes arraycopy throw.
     */
    static int toInt(byte[] bytes) {
        byte[] paddedBytes = new byte[BYTES_IN_INTEGER];

        System.arraycopy(bytes, 0, paddedBytes, BYTES_IN_INTEGER - bytes.length, bytes.length);

        return ByteBuffer.wrap(paddedBytes).getInt();
    }

    public Integer allocatedFileSystemSize() {
        return allocatedFileSystemSize;
    }

    public Integer currentTopOfFileSystem() {
        return currentTopOfFileSystem;
    }

    public String fileSystemAppletVersion() {
        return fileSystemAppletVersion;
    }

    public String javaCardVersion() {
        return javaCardVersion;
    }

    public String optionFlags() {
        return optionFlags;
    }

    public Integer remainingEpromSize() {
        return remainingEpromSize;
    }

    public Integer remainingTransientObjectSpace() {
        return remainingTransientObjectSpace;
    }

    public String seosAppletVersion() {
        return seosAppletVersion;
    }

    public Integer snmpBufferSize() {
        return snmpBufferSize;
    }

    public byte[] snmpEngineId() {
        return ArrayUtils.copy(snmpEngineId);
    }

    /**
     * False unless the first status byte equaled PERSONALIZED.
     */
    public boolean snmpUserActive() {
        return snmpUserStatus;
    }

    public byte[] snmpUserName() {
        return ArrayUtils.copy(snmpUserName);
    }

    public String toolsAppletVersion() {
        return toolsAppletVersion;
    }

    static class Parser implements Parsable<EndpointParameters> {

        @Override
        public boolean canParse(SeosTag tag, SeosTag context, byte[] data) {
            // Matches on the tag alone; context is not checked.
            return tag.equals(ENDPOINT_PARAM_TAG);
        }

        @Override
        public EndpointParameters parse(SeosTag tag, SeosTag context, byte[] data) {
            return new EndpointParameters(data);
        }
    }

}
