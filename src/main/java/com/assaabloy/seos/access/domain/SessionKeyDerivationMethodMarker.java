/*
 * Represents a tagged object with an empty value whose presence records a session key derivation
 * method, and parses it back by matching tag 0xdf60.
 */
package com.assaabloy.seos.access.domain;

/**
 * Marker object that tells which method should be used to derive session keys.
 */
public class SessionKeyDerivationMethodMarker extends WritableSeosObjectBase {

    @SuppressWarnings("WeakerAccess")
    public static final SeosTag SESSION_KEY_DERIVATION_TAG = new SeosTag(0xdf60);

    public static enum Method {
        NIST_SP_800_56A,
        @Deprecated
        NIST_SP_800_108;
    }

    private final Method method;

    public SessionKeyDerivationMethodMarker(Method method) {
        // The write-empty flag given to the base is true only for NIST_SP_800_108, and false for
        // NIST_SP_800_56A or a null method.
        super(SESSION_KEY_DERIVATION_TAG, new byte[]{}, method == Method.NIST_SP_800_108, AmrObjectPriority.ACCESS_LIST_PRIORITY);
        this.method = method;
    }

    public Method method() {
        return method;
    }

    static class Parser implements Parsable<SessionKeyDerivationMethodMarker> {
        @Override
        public boolean canParse(SeosTag tag, SeosTag previousTag, byte[] data) {
            return SESSION_KEY_DERIVATION_TAG.equals(tag);
        }

        @Override
        public SessionKeyDerivationMethodMarker parse(SeosTag seosTag, SeosTag previousTag, byte[] data) {
            // The method is not read from the data
            return new SessionKeyDerivationMethodMarker(Method.NIST_SP_800_108);
        }
    }
}
