package com.assaabloy.seos.access;

import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * What a session selects when it is established.
 */
public final class Select {

    /**
     * Kinds of selection, see the factory methods.
     */
    enum Type {
        /** An ADF selected by OID with privacy protection. */
        ADF,
        /** The GDF with privacy protection. */
        GDF,
        /** The GDF with privacy protection followed by a plain GDF selection. */
        GDF_ADF_FL,
        /** An ADF selected by OID with the administrative select command. */
        EXTENDED_ADF
    }

    private final Type type;
    private final Oid adfOid;
    private final Oid[] additionalAdfOids;

    private Select(final Type type, final Oid adfOid, final Oid... additionalAdfOids) {
        this.type = type;
        this.adfOid = adfOid;
        this.additionalAdfOids = additionalAdfOids;
    }

    /**
     * @return selection of the GDF
     */
    public static Select selectGdf() {
        return new Select(Type.GDF, null);
    }

    /**
     * Selection for a Seos that holds no ADF yet: the GDF is selected with privacy and then again
     * without.
     *
     * @return the selection
     */
    public static Select selectEmptySeos() {
        return new Select(Type.GDF_ADF_FL, null);
    }

    /**
     * @param oid  OID of the ADF to select
     * @param oids further OIDs, in selection order
     * @return administrative selection of the ADF
     */
    public static Select extendedSelectAdf(final Oid oid, final Oid... oids) {
        DataValidator.notNull(oid, "oid");
        return new Select(Type.EXTENDED_ADF, oid, oids);
    }

    Type type() {
        return type;
    }

    Oid adfOid() {
        return adfOid;
    }

    Oid[] additionalAdfOids() {
        return additionalAdfOids;
    }
}
