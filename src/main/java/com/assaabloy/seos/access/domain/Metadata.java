package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.util.Strings;

/**
 * Contains metadata about the SEOS credential.
 */
public class Metadata extends WritableSeosObjectBase {
    public static final SeosTag METADATA_TAG = new SeosTag(0xFF41);

    static class Parser implements Parsable<Metadata> {

        @Override
        public boolean canParse(SeosTag seosObjectTag, SeosTag requestedTag, byte[] seosObjectData) {
            return seosObjectTag.equals(Metadata.METADATA_TAG);
        }

        @Override
        public Metadata parse(SeosTag seosObjectTag, SeosTag requestedTag, byte[] seosObjectData) {

            // Formats are tried in declaration order and the first one that parses without
            // throwing wins.
            for (MetadataFormat format : MetadataFormat.values()) {
                try {
                    return format.parseContent(seosObjectData);
                } catch (Exception e) {
                    // Try the next format
                }
            }
            // Fall back to the specification format
            return MetadataFormat.SPECIFICATION.parseContent(seosObjectData);
        }
    }

    public static class Builder {

        private final MetadataFormat format;
        private byte[] oid;
        private Metadata.CredentialType credentialType = Metadata.CredentialType.SEOS;
        private String externalId;
        private String label;
        private Calendar beginDate;
        private Calendar endDate;
        private String configUrl;
        private String issuer;
        private String type;
        private String cardNumber;
        /**
         * The builder's map is copied into each built Metadata, so adding fields after build
         * does not change earlier results.
         */
        private Map<Integer, byte[]> additionalFields = new HashMap<>();

        public Builder(final MetadataFormat format) {
            this.format = format;
        }

        public Metadata build() {
            return new Metadata(format, oid, credentialType, externalId, label, beginDate, endDate,
                    configUrl, issuer, type, cardNumber, new HashMap<>(additionalFields));
        }

        /**
         * Add an additional field to the metadata. Tags defined by the metadata format are not
         * allowed.
         *
         * @param tag   The tag
         * @param value The raw value
         * @return This builder
         */
        public Builder withAdditionalField(int tag, byte[] value) {
            // Only low-tag numbers up to 0x1F are accepted, so additionalField can also map the
            // context tags 0x80 to 0x9F onto them.
            if (tag > 0x1F) {
                throw new IllegalArgumentException("Tag number must not be higher than 0x1F");
            }

            // Tags the format encodes itself are refused so an additional field cannot collide
            // with a standard field.
            if (MetadataFormat.isReservedTag(tag)) {
                throw new IllegalArgumentException(
                        "Tag " + Integer.toHexString(tag) + " is reserved");
            }

            // Each tag may be added once; a second value for the same tag is rejected, not
            // overwritten.
            if (additionalFields.containsKey(tag)) {
                throw new IllegalArgumentException(
                        "Tag " + Integer.toHexString(tag) + " is already defined");
            }

            // The value array is stored as given, not copied, and a null value is accepted.
            additionalFields.put(tag, value);
            return this;
        }

        /**
         * Set begin date for the credential.
         *
         * @param beginDate The begin date
         * @return This builder
         */
        public Builder withBeginDate(Calendar beginDate) {
            this.beginDate = beginDate;
            return this;
        }

        public Builder withCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder withConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        /**
         * Set type of the credential. Will be 'SEOS' if this is not set.
         *
         * @param credentialType The credential type
         * @return This builder
         */
        public Builder withCredentialType(CredentialType credentialType) {
            this.credentialType = credentialType;
            return this;
        }

        public Builder withEndDate(Calendar endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder withExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder withIssuer(String issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * Set OID of the credential.
         *
         * @param oid The oid as a byte array
         * @return This builder
         */
        public Builder withOid(byte[] oid) {
            this.oid = ArrayUtils.copy(oid);
            return this;
        }

        /**
         * Set the card type.
         *
         * @param type The type
         * @return This builder
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public enum CredentialType {

        SEOS((byte) 0x00),
        MIFARE((byte) 0x01),
        ICLASS((byte) 0x02);

        private final byte code;

        CredentialType(byte code) {
            this.code = code;
        }

        /**
         * Needs exactly one byte; an unknown code falls back to SEOS instead of failing.
         */
        static CredentialType parse(byte[] data) {
            if (data.length != 1) {
                throw new IllegalArgumentException("Invalid octet length");
            }
            byte code = data[0];
            for (CredentialType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return SEOS;
        }

        byte code() {
            return code;
        }
    }

    private final MetadataFormat format;
    private final byte[] oid;
    private final CredentialType credentialType;
    private final String externalId;
    private final String label;
    private final Calendar beginDate;
    private final Calendar endDate;
    private final String configUrl;
    private final String issuer;
    private final String type;
    private final String cardNumber;
    private final Map<Integer, byte[]> additionalFields;

    Metadata(MetadataFormat format,
            byte[] oid,
            Metadata.CredentialType credentialType,
            String externalId,
            String label,
            Calendar beginDate,
            Calendar endDate,
            String configUrl,
            String issuer,
            String type,
            String cardNumber,
            Map<Integer, byte[]> additionalFields) {
        // Encoded bytes are produced on demand in seosData, so the base class gets empty content
        // here.
        super(METADATA_TAG,
                new byte[0],
                false,
                AmrObjectPriority.RESERVED_TAGS_PRIORITY);
        this.format = format;
        this.oid = ArrayUtils.copy(oid);
        this.credentialType = credentialType;
        this.externalId = externalId;
        this.label = label;
        // Calendars are mutable and are stored and returned without copying.
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.configUrl = configUrl;
        this.issuer = issuer;
        this.type = type;
        this.cardNumber = cardNumber;
        // Kept by reference; additionalFields() wraps it read-only, and the builder passes its
        // own copy.
        this.additionalFields = additionalFields;
    }

    /**
     * Get additional field by tag.
     *
     * @param tag The tag
     * @return The raw field data from the tag, or {@code null} if tag does not exist
     */
    public byte[] additionalField(int tag) {
        // Context tags 0x80 to 0x9F map onto tag numbers 0 to 0x1F, so 0x8A and 0x0A return the
        // same field.
        int lookup = tag >= 0x80 && tag <= 0x9f ? tag - 0x80 : tag;
        return additionalFields.get(lookup);
    }

    /**
     * Get additional field by tag, interpreted as a string.
     *
     * @param tag The tag
     * @return The field data from the tag as a String, or {@code null} if tag does not exist
     */
    public String additionalFieldAsString(int tag) {
        byte[] value = additionalField(tag);
        if (value != null) {
            return Strings.fromUTF8ByteArray(value);
        }
        return null;
    }

    Map<Integer, byte[]> additionalFields() {
        return Collections.unmodifiableMap(additionalFields);
    }

    /**
     * Returns the adfvalid date.
     *
     * @return the adfvalid date.
     */
    public Calendar beginDate() {
        return beginDate;
    }

    public String cardNumber() {
        return cardNumber;
    }

    public String configUrl() {
        return configUrl;
    }

    /**
     * Returns the credential type.
     *
     * @return the credential type.
     */
    public Metadata.CredentialType credentialType() {
        return credentialType;
    }

    /**
     * Returns the adfexpiry date.
     *
     * @return the adfexpiry date.
     */
    public Calendar endDate() {
        return endDate;
    }

    public String externalId() {
        return externalId;
    }

    public String issuer() {
        return issuer;
    }

    public String label() {
        return label;
    }

    /**
     * Returns the OID.
     *
     * @return the OID.
     */
    public byte[] oid() {
        return ArrayUtils.copy(oid);
    }

    /**
     * Return the readback URL stored in additional field 0x0A.
     *
     * @return The readback URL
     */
    public String readbackUrl() {
        // Field 0x0A holds the readback URL as a string; null if it is not present.
        return additionalFieldAsString(0x0a);
    }

    @Override
    public byte[] seosData() {
        // Encoding uses the format given at build time, so a parsed object re-encodes in the
        // format it was read with.
        return format.encodeContent(this);
    }

    /**
     * Returns the type.
     *
     * @return the type.
     */
    public String type() {
        return type;
    }
}
