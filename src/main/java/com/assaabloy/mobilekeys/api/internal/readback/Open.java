/*
 * Carries a mobile key ID and a Seos OID, both set once at construction, plus an endpoint ID that
 * never changes.
 */
package com.assaabloy.mobilekeys.api.internal.readback;

public class Open {

    /**
     * The field is final and initialized inline, so every instance returns 0 from the deprecated
     * getter.
     */
    private final Long endpointId = 0L;
    private final String mobileKeyId;
    private final String seosOid;

    public Open(String mobileKeyId, String seosOid) {
        this.mobileKeyId = mobileKeyId;
        this.seosOid = seosOid;
    }

    @Deprecated
    public Long getEndpointId() {
        return endpointId;
    }

    public String getMobileKeyId() {
        return mobileKeyId;
    }

    public String getSeosOid() {
        return seosOid;
    }
}
