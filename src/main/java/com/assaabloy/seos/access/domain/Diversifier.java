/*
 * A writable object under tag 0xcf that carries up to 14 bytes of diversifier data, with a Parser
 * that builds one from any data found under that tag.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.HexUtils;

public final class Diversifier extends WritableSeosObjectBase {

    public static final SeosTag DIVERSIFIER_TAG = new SeosTag(0xcf);
    private static final int MAX_DIVERSIFIER_DATA_SIZE = 14;

    public Diversifier(byte[] diversifierData) {
        // Java requires the super call first, so the length check below runs after the data is
        // handed to the base class.
        super(DIVERSIFIER_TAG, diversifierData, true, AmrObjectPriority.DIVERSIFIER_PRIORITY);
        // Data outside the length bounds 0 and MAX_DIVERSIFIER_DATA_SIZE is rejected here.
        DataValidator.length(diversifierData, 0, MAX_DIVERSIFIER_DATA_SIZE, "data");
    }

    @Override
    public String toString() {
        return "Diversifier{" + "data=" + HexUtils.toHex(seosData()) + '}';
    }

    static class Parser implements Parsable<Diversifier> {
        @Override
        public boolean canParse(SeosTag tag, SeosTag context, byte[] data) {
            // Matches on the tag alone; context and data are not checked here.
            return tag.equals(DIVERSIFIER_TAG);
        }

        @Override
        public Diversifier parse(SeosTag tag, SeosTag context, byte[] data) {
            // An over-long payload makes the constructor's length check fail.
            return new Diversifier(data);
        }
    }
}
