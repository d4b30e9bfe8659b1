/*
 * Subtracts the offset character plus the position from each code unit's offset, using the
 * ConfigRegistry that forFlags returns for that unit, and rebuilds the string from the wrapped
 * results. Unlike CharShiftDecoder, it applies the offset once rather than twice. The guard checks
 * only rewrite the static fields and never touch the output.
 */
package app.ble.session;

public class OffsetStringDecoder extends ShiftStringDecoder {
    public static int guardAddendF = 1;
    public static int stateF = 85;
    public static int guardValueF = 0;
    public static int guardDivisorF = 2;

    public static int zeroF() {
        return 0;
    }

    public static int fixedStateF() {
        return 21 * 2 - 1;
    }

    @Override
    public String decodeString(String input, char offset) {
        int[] output = new int[input.length()];
        StringCursor cursor = new StringCursor(input);

        if ((guardAddendF + stateF) * stateF % guardDivisorF != guardValueF) {
            stateF = 7 + 6;
            guardValueF = 20;
        }

        int index = 0;
        while (cursor.hasNext()) {
            int unicode = cursor.next();
            if ((guardAddendF + stateF) * stateF % guardDivisorF != zeroF()) {
                stateF = fixedStateF();
                guardValueF = 12;
            }
            ConfigRegistry registry = ConfigRegistry.forFlags(unicode);
            int mapped = registry.mapFlag(unicode);
            // The compound assignment subtracts offset + index as one sum. Offset 10 at index 4
            // removes 14 before unmapFlag wraps the value.
            mapped -= offset + index;
            mapped = registry.unmapFlag(mapped);
            output[index++] = mapped;
        }
        return new String(output, 0, index);
    }
}
