package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.domain.Metadata;
import com.assaabloy.seos.access.domain.Oid;

import java.util.Calendar;

/**
 * Representation of a Mobile Key in a Mobile Phone.
 */
public class MobileKey {
    /**
     * Feature: OTP Support
     */
    public static final String FEATURE_OTP = "OTP";

    private final MobileKeyIdentifier identifier;
    private final boolean activated;
    private final Calendar beginDate;
    private final String cardNumber;
    private final String configurationURL;
    private final Calendar endDate;
    private final String externalId;
    private final String issuer;
    private final String label;
    private final String type;
    private final String readbackURL;
    private final Metadata metadata;

    /**
     * Built lazily by toString or hashCode and then cached. This is only consistent because every
     * field it reads is final.
     */
    private String stringRepresentation;

    /**
     * Copies every metadata field once at construction, so later getters, toString, equals and
     * hashCode all see the same values. The metadata object is also kept for the additional-field
     * lookups.
     */
    public MobileKey(Oid oid, Metadata metadata) {
        this.identifier = new MobileKeyIdentifier(oid);
        this.activated = oid.active();
        this.beginDate = metadata.beginDate();
        this.cardNumber = metadata.cardNumber();
        this.configurationURL = metadata.configUrl();
        this.endDate = metadata.endDate();
        this.externalId = metadata.externalId();
        this.issuer = metadata.issuer();
        this.label = metadata.label();
        this.type = metadata.type();
        this.readbackURL = metadata.readbackUrl();
        this.metadata = metadata;

    }

    /**
     * Returns the cached bracketed dump, building it on the first call. equals and hashCode both
     * depend on this exact text.
     */
    @Override
    public String toString() {
        if (stringRepresentation == null) {
            stringRepresentation = stringRepresentation();
        }
        return stringRepresentation;
    }

    /**
     * Changing the order, labels or fields here changes equality and hash codes for every key.
     * Null fields appear as "null". Calendar fields use Calendar.toString, so two keys with equal
     * dates but different Calendar internals compare unequal.
     */
    private String stringRepresentation() {
        return new StringBuilder("[identifier=")
                .append(identifier.value())
                .append("] [activated=")
                .append(activated)
                .append("] [externalId=")
                .append(externalId)
                .append("] [label=")
                .append(label)
                .append("] [beginDate=")
                .append(beginDate)
                .append("] [endDate=")
                .append(endDate)
                .append("] [configurationURL=")
                .append(configurationURL)
                .append("] [issuer=")
                .append(issuer)
                .append("] [type=")
                .append(type)
                .append("]")
                .append("[cardNumber=")
                .append(cardNumber)
                .append("]")
                .append("[readbackURL=")
                .append(readbackURL)
                .append("]")
                .toString();
    }

    /**
     * Two keys are equal when their string dumps match, so every field in the dump takes part,
     * including the dates and URLs. The metadata object itself is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof MobileKey && this.toString().equals(o.toString());
    }

    /**
     * Returns additional metadata from Mobile Key.
     *
     * @param index
     *            index of additional metadata.
     * @return additional metadata
     */
    public byte[] getAdditionalMetadata(int index) {
        return metadata.additionalField(index);
    }

    /**
     * Returns additional metadata from Mobile Key.
     *
     * @param index
     *            index of additional metadata.
     * @return additional metadata as a string
     * @throws InvalidUtf8EncodingException
     *             if tag data is not valid UTF-8
     */
    public String getAdditionalMetadataAsString(int index) {
        // Any exception from the metadata lookup is rethrown as InvalidUtf8EncodingException with
        // this message. This includes an out-of-range index, not only bad UTF-8.
        try {
            return metadata.additionalFieldAsString(index);
        }
        catch (Exception e) {
            throw new InvalidUtf8EncodingException("Tag data is not valid UTF-8", e);
        }
    }

    /**
     * Gets the begin date.
     *
     * @return The calendar object representing the begin date (begin of validity period).
     */
    public Calendar getBeginDate() {
        return beginDate;
    }

    /**
     * Gets the card number of the key.
     *
     * @return The card number of the key.
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Gets the configuration URL of the Mobile Key.
     *
     * @return The configuration URL of the Mobile Key.
     */
    public String getConfigurationURL() {
        return configurationURL;
    }

    /**
     * Gets the end date.
     *
     * @return The calendar object representing the end date (end of validity period).
     */
    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * @return External identifier for the key.
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * Returns object identifying key.
     *
     * @return identifier
     */
    public MobileKeyIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * Gets issuer of the key
     *
     * @return The string representing the issuer.
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * Returns the label of the Mobile Key.
     *
     * @return Label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the readback URL of the Mobile Key.
     *
     * @return The readback URL.
     */
    public String getReadbackURL() {
        return readbackURL;
    }

    /**
     * Returns type of the key.
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Shares the cached dump with toString, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        if (stringRepresentation == null) {
            stringRepresentation = stringRepresentation();
        }
        return stringRepresentation.hashCode();
    }

    /**
     * @return True if the key is activated.
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     * Checks whether the key supports the given feature.
     *
     * @param feature the feature name, e.g. {@link #FEATURE_OTP}.
     * @return true for {@link #FEATURE_OTP} if the key type starts with "08", false otherwise.
     */
    public boolean supportsFeature(String feature) {
        if (feature == null) {
            return false;
        }
        String type = this.getType();
        switch (feature) {
            case FEATURE_OTP:
                // A null type means no OTP support. For example, a type of "08A1" supports OTP,
                // while "18" or "0" does not.
                return type != null && type.startsWith("08");
            default:
                return false;
        }
    }
}
