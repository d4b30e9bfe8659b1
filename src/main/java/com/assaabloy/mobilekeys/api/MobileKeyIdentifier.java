package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.domain.Oid;

/**
 * Object of this class allow to identify Mobile Keys stored in SDK.
 */
public class MobileKeyIdentifier {
    /**
     * May be null. equals and hashCode handle that case, but value() would throw.
     */
    private final Oid oid;

    public MobileKeyIdentifier(Oid oid) {
        this.oid = oid;
    }

    /**
     * Exact class match, so subclasses are never equal to this class. Equality delegates to
     * Oid.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MobileKeyIdentifier.class != o.getClass()) return false;

        MobileKeyIdentifier that = (MobileKeyIdentifier) o;

        return oid != null ? oid.equals(that.oid) : that.oid == null;
    }

    @Override
    public int hashCode() {
        return oid != null ? oid.hashCode() : 0;
    }

    /**
     * Returns the OID of the key.
     *
     * @return OID.
     */
    public Oid oid() {
        return oid;
    }

    @Override
    public String toString() {
        return "MobileKeyIdentifier{" +
                "oid='" + oid + '\'' +
                '}';
    }

    /**
     * Returns value of this ID in a form of a hex string.
     *
     * @return string value.
     */
    public String value() {
        return oid.dataAsHex();
    }
}
