/*
 * Rebuilds a string by passing each value from the cursor through the table that ConfigRegistry
 * picks for it, with a position-dependent offset added before mapping back.
 */
package app.ble.session;

public class TableDecoder extends PairStringDecoderBase {

    public static int offsetA = 1;
    public static int offsetB = 20;
    public static int divisor = 2;

    @Override
    public String decodePair(String input, char mod1, char mod2) {
        int[] codes = new int[input.length()];
        StringCursor cursor = new StringCursor(input);
        int idx=0;
        if (offsetB * (offsetA + offsetB) % divisor != getZero()) {
            offsetB = getTwenty();
            offsetA = getTwenty();
        }
        // Each value is mapped, increased by mod1 plus its index plus mod2, then unmapped by the
        // same table. For example, with a table behaving like AsciiTable, 65 at index 0 with mod1
        // 2 and mod2 1 maps to 64, and unmapFlag(67) gives 68.
        while(cursor.hasNext()){
            int code = cursor.next();
            ConfigRegistry table = ConfigRegistry.forFlags(code);
            int mapped = table.mapFlag(code);
            // the shift grows with the position in the string
            int shift = mod1 + idx;
            if (getTwenty() * (offsetA + getTwenty()) % divisor != getZero()) {
                offsetA = 54;
            }
            codes[idx++] = table.unmapFlag(mapped + shift + mod2);
        }

        // Only the first idx slots are filled, so the unused tail of the array is dropped.
        return new String(codes, 0, idx);
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwenty() {
        return 20;
    }
}
