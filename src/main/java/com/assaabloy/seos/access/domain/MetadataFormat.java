/*
 * Converts credential metadata to and from a sequence of context-tagged DER fields, with each
 * constant of this enum shifting every field's tag number by its own offset. encodeContent writes
 * the known fields in a fixed order, then any additional fields, all with implicit tagging.
 * parseContent reads the tagged elements back in any order and feeds each to readMetadataField,
 * which maps the offset-adjusted tag onto the Metadata.Builder. Dates go out as DER UTC time;
 * parseDate also reads them back from a US-style text form.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTCTime;
import org.bouncycastle.asn1.DERVisibleString;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.util.Strings;

/**
 * Internal types that handle the actual metadata content representation in SEOS, thus only thought of as a mean to tunnel metadata to/from SEOs.
 */
public enum MetadataFormat {

    SPECIFICATION(0),

    /**
     * Field tags are written one lower than with SPECIFICATION, so credential type goes out as tag
     * 0 and OID, which would land on -1, is skipped when encoding.
     */
    @Deprecated
    SEOS_TSM(-1);

    public static final int ICE_NUMBER_TAG = 11;

    public static final int PRE_ISSUANCE_WORK_ORDER_TAG = 10;

    public static final int READBACK_URL_TAG = 10;

    private static final int DER_UTC_TIME_FIELD_LENGTH = 2;

    private static final int OID_TAG = 0;

    private static final int CREDENTIAL_TYPE_TAG = 1;

    private static final int EXTERNAL_ID_TAG = 2;

    private static final int LABEL_TAG = 3;

    private static final int BEGIN_DATE_TAG = 4;

    private static final int END_DATE_TAG = 5;

    private static final int CONFIG_URL_TAG = 6;

    private static final int ISSUER_TAG = 7;

    private static final int TYPE_TAG = 8;

    private static final int CARD_NUMBER_TAG = 9;

    /**
     * Tags relative to the offset, 0 to 9, that the fixed fields occupy; isReservedTag checks a
     * number against this list.
     */
    private static final List<Integer> RESERVED_TAGS = Arrays.asList(
            OID_TAG,
            CREDENTIAL_TYPE_TAG,
            EXTERNAL_ID_TAG,
            LABEL_TAG,
            BEGIN_DATE_TAG,
            END_DATE_TAG,
            CONFIG_URL_TAG,
            ISSUER_TAG,
            TYPE_TAG,
            CARD_NUMBER_TAG
    );

    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Added to every relative field tag when writing and subtracted from every read tag, so both
     * directions agree for a given constant.
     */
    private final int tagOffset;

    MetadataFormat(int tagOffset) {
        this.tagOffset = tagOffset;
    }

    static boolean isReservedTag(int tag) {
        return RESERVED_TAGS.contains(tag);
    }

    /**
     * Month is zero-based as in Calendar, so 0 is January; seconds and milliseconds are cleared so
     * two calendars built from the same minute compare equal.
     */
    static Calendar createCalendar(int year, int month, int day, int hour, int min) {
        Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calender.set(Calendar.YEAR, year);
        calender.set(Calendar.MONTH, month);
        calender.set(Calendar.DAY_OF_MONTH, day);
        calender.set(Calendar.HOUR_OF_DAY, hour);
        calender.set(Calendar.MINUTE, min);
        calender.set(Calendar.SECOND, 0);
        calender.set(Calendar.MILLISECOND, 0);
        return calender;
    }

    /**
     * Parses the two decimal digits at start and start+1, so nextInt("2401151030Z", 2) gives 1.
     */
    private int nextInt(String date, int start) {
        return Integer.parseInt(date.substring(start, start + DER_UTC_TIME_FIELD_LENGTH));
    }

    /**
     * Turns null into an empty string so the mandatory fields can always be written, even with no
     * value set.
     */
    private String nullSafeString(String s) {
        if (s == null) {
            s = "";
        }
        return s;
    }

    /**
     * Two date encodings are accepted:
     * <ul>
     *     <li>DER encoded UTC time</li>
     *     <li>US locale string of the form M/dd/yyyy KK:mm:ss aa</li>
     * </ul>
     *
     * @param asn1OctetString encoded date
     * @return a calendar, or null if the value is empty
     */
    private Calendar parseDate(ASN1OctetString asn1OctetString) {
        // An empty value means no date was stored, so the builder gets null instead of a parse
        // failure.
        if (asn1OctetString.getOctets().length == 0) {
            return null;
        }

        String dateAsString = new String(asn1OctetString.getOctets(), CHARSET);
        try {
            // Any failure to read the text as DER UTC time, not only a format error, falls through
            // to the US-style parser below.
            return parseDerUtcTime(new DERUTCTime(dateAsString));
        } catch (Exception e) {
            try {
                // KK is the 0 to 11 hour and aa the AM/PM marker, so "1/05/2024 03:15:00 PM"
                // parses to 15:15 on 5 January; the local result is then moved into a UTC
                // calendar.
                final SimpleDateFormat cs_df = new SimpleDateFormat("M/dd/yyyy KK:mm:ss aa", Locale.US);
                Date date = cs_df.parse(dateAsString);
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(date);
                return calendar;
            } catch (ParseException e1) {
                // Only reached when neither form matches, so a bad date makes the whole metadata
                // parse fail.
                throw new IllegalArgumentException(e1);
            }
        }
    }

    private Calendar parseDerUtcTime(DERUTCTime derUtcTime) {
        /*
         Reads the two digit fields YY MM DD HH MM from the start of the UTC time string.
         The year is taken as 20YY; seconds and zone are ignored, and the result is in UTC
         with second and millisecond set to zero.
         */

        String date = derUtcTime.getTime();

        int y1 = 0;
        int mm = 2;
        int dd = 4;
        int h = 6;
        int m = 8;

        // For "2401151030Z" this gives 2024, month index 0 (January), day 15, 10:30, since 1 is
        // subtracted to reach Calendar's zero-based month.
        return createCalendar(nextInt(date, y1) + 2000, nextInt(date, mm) - 1, nextInt(date, dd), nextInt(date, h), nextInt(date, m));
    }

    private void readMetadataField(Metadata.Builder builder, ASN1TaggedObject derElement, ASN1OctetString asn1OctetString) {

        // Works on the tag relative to the offset, so SEOS_TSM's read tag 0 becomes 1, the
        // credential type.
        switch (derElement.getTagNo() - tagOffset) {
            case OID_TAG:
                builder.withOid(asn1OctetString.getOctets());
                break;
            case CREDENTIAL_TYPE_TAG:
                builder.withCredentialType(Metadata.CredentialType.parse(asn1OctetString.getOctets()));
                break;
            case EXTERNAL_ID_TAG:
                builder.withExternalId(visibleStringValue(asn1OctetString));
                break;
            case LABEL_TAG:
                builder.withLabel(visibleStringValue(asn1OctetString));
                break;
            case BEGIN_DATE_TAG:
                builder.withBeginDate(parseDate(asn1OctetString));
                break;
            case END_DATE_TAG:
                builder.withEndDate(parseDate(asn1OctetString));
                break;
            case CONFIG_URL_TAG:
                // Config URL is read as raw bytes to a string, though it is written as a
                // PrintableString rather than a VisibleString.
                builder.withConfigUrl(Strings.fromByteArray(asn1OctetString.getOctets()));
                break;
            case ISSUER_TAG:
                builder.withIssuer(visibleStringValue(asn1OctetString));
                break;
            case TYPE_TAG:
                builder.withType(visibleStringValue(asn1OctetString));
                break;
            case CARD_NUMBER_TAG:
                builder.withCardNumber(visibleStringValue(asn1OctetString));
                break;
            default:
                // Unknown tags are kept with their relative number and raw bytes, so they are
                // written back under the same tag by encodeContent.
                builder.withAdditionalField(derElement.getTagNo() - tagOffset, asn1OctetString.getOctets());
                break;
        }
    }

    private String visibleStringValue(ASN1OctetString value) {
        return Strings.fromByteArray(value.getOctets());
    }

    byte[] encodeContent(Metadata metadata) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DEROutputStream aout = new DEROutputStream(out);

            // Field id: OID (not written for SEOS_TSM)
            if (metadata.oid() != null && this != SEOS_TSM) {
                // Implicit tagging: the tag replaces the universal type tag, so only the content
                // bytes follow and reading them back as an octet string works.
                aout.writeObject(new DERTaggedObject(false,tagOffset+OID_TAG,new DEROctetString(metadata.oid())));
            }

            // Field id: credential type (mandatory)
            aout.writeObject(new DERTaggedObject(false,tagOffset+CREDENTIAL_TYPE_TAG,new ASN1Integer(metadata.credentialType().code())));

            // Field id: external id (mandatory)
            aout.writeObject(new DERTaggedObject(false,tagOffset+EXTERNAL_ID_TAG,new DERVisibleString(nullSafeString(metadata.externalId()))));

            // Field id: label (optional)
            if (metadata.label() != null && metadata.label().length() != 0) {
                // Both checks skip the field for null and for an empty label, so the
                // nullSafeString call here never changes the value.
                aout.writeObject(new DERTaggedObject(false,tagOffset+LABEL_TAG,new DERVisibleString(nullSafeString(metadata.label()))));
            }

            // Field id: begin date (optional)
            if (metadata.beginDate() != null) {
                // The Date is encoded in UTC time form, the first of the two forms parseDate
                // accepts.
                aout.writeObject(new DERTaggedObject(false,tagOffset+BEGIN_DATE_TAG,new DERUTCTime(metadata.beginDate().getTime())));
            }

            // Field id: end date (optional)
            if (metadata.endDate() != null) {
                aout.writeObject(new DERTaggedObject(false,tagOffset+END_DATE_TAG,new DERUTCTime(metadata.endDate().getTime())));
            }

            // Field id: config url (optional)
            if (metadata.configUrl() != null && metadata.configUrl().length() != 0) {
                aout.writeObject(new DERTaggedObject(false,tagOffset+CONFIG_URL_TAG,new DERPrintableString(nullSafeString(metadata.configUrl()))));
            }

            // Field id: issuer (mandatory)
            aout.writeObject(new DERTaggedObject(false,tagOffset+ISSUER_TAG,new DERVisibleString(nullSafeString(metadata.issuer()))));

            // Field id: type (mandatory)
            aout.writeObject(new DERTaggedObject(false,tagOffset+TYPE_TAG,new DERVisibleString(nullSafeString(metadata.type()))));

            // Field id: card number (optional)
            if (metadata.cardNumber() != null && metadata.cardNumber().length() != 0) {
                aout.writeObject(new DERTaggedObject(false,tagOffset+CARD_NUMBER_TAG,new DERVisibleString(nullSafeString(metadata.cardNumber()))));
            }

            // Additional fields follow all fixed ones, in the map's iteration order, each shifted
            // by the same offset.
            for (Map.Entry<Integer, byte[]> entry : metadata.additionalFields().entrySet()) {
                aout.writeObject(new DERTaggedObject(false,tagOffset+entry.getKey(),new DEROctetString(entry.getValue())));
            }

            return out.toByteArray();
        } catch (IOException e) {
            // The stream writes into memory, so an IOException here is reported as an unexpected
            // state.
            throw new IllegalStateException("Failed to DER encode metadata", e);
        }
    }

    Metadata parseContent(byte[] content) {
        // The builder is told which format produced it, so the parsed Metadata remembers its tag
        // layout.
        Metadata.Builder metadata = new Metadata.Builder(this);
        ASN1InputStream asn1InputStream = null;
        try {
            // Each field is identified by its tag, in whatever order it appears.
            asn1InputStream = new ASN1InputStream(content);
            ASN1TaggedObject derElement;
            // readObject returns null at the end of the content; each element must be a tagged
            // object whose value casts to an octet string.
            while ((derElement = (ASN1TaggedObject) asn1InputStream.readObject()) != null) {
                ASN1OctetString asn1OctetString = (ASN1OctetString) derElement.getObject();
                readMetadataField(metadata, derElement, asn1OctetString);
            }

        } catch (IOException e) {
            // The hex dump of the whole input is attached to help trace which bytes failed.
            throw new SeosException("Failed to read metadata from stream, data: " + HexUtils.toHex(content), e);
        } finally {
            if (asn1InputStream != null) {
                try {
                    // Closing only releases the stream; a failure here is ignored because the
                    // result has already been read.
                    asn1InputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return metadata.build();
    }

    int tagOffset() {
        return tagOffset;
    }
}
