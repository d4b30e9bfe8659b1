/*
 * Holds the OID of the last accessed disabled ADF, stored under tag 0xff45. Parser accepts only
 * that tag. It reads the payload as one TLV object and wraps it, or builds an instance with no OID
 * when the data is null. The constructor encodes the OID back to TLV as the object's data, so
 * parsing and encoding go through the same form.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;

/**
 * Content of the Last Accessed Disabled ADF Object.
 */
public final class LastAccessedDisabledAdf extends SeosObjectBase {
    public static final SeosTag LAST_ACCESSED_DISABLED_ADF_TAG = new SeosTag(0xff45);

    private final Oid lastAccessedDisabledOid;

    static class Parser implements Parsable<LastAccessedDisabledAdf> {
        @Override
        public boolean canParse(SeosTag seosObjectTag, SeosTag requestedTag, byte[] seosObjectData) {
            // The decision rests only on the object's own tag; the requested tag and the data are
            // ignored.
            return seosObjectTag.equals(LastAccessedDisabledAdf.LAST_ACCESSED_DISABLED_ADF_TAG);
        }

        @Override
        public LastAccessedDisabledAdf parse(SeosTag seosObjectTag, SeosTag requestedTag,
                byte[] seosObjectData) {
            // Null data means there is no recorded OID, which yields an instance whose OID is null
            // and whose data is empty.
            if (seosObjectData != null) {
                final SeosInputStream seosInputStream = new SeosInputStream(seosObjectData);
                try {
                    // Reads the first object in the payload and treats it as an OID.
                    return new LastAccessedDisabledAdf((Oid) seosInputStream.readObject());
                } catch (IOException e) {
                    // I/O failures from the stream are rethrown as SeosException with the cause
                    // kept.
                    throw new SeosException("Failed to parse OID", e);
                }
            } else {
                return new LastAccessedDisabledAdf(null);
            }
        }
    }

    LastAccessedDisabledAdf(Oid lastAccessedDisabledOid) {
        // A null OID encodes as an empty byte array, which matches what the parser builds from
        // null data.
        super(LAST_ACCESSED_DISABLED_ADF_TAG, lastAccessedDisabledOid != null ?
                lastAccessedDisabledOid.tlvEncode() :
                new byte[0]);
        this.lastAccessedDisabledOid = lastAccessedDisabledOid;
    }

    public Oid lastAccessedDisabledOid() {
        return lastAccessedDisabledOid;
    }

    @Override
    public String toString() {
        return "LastAccessedDisabledAdf{" +
                "lastAccessedDisabledOid=" + lastAccessedDisabledOid +
                '}';
    }
}
