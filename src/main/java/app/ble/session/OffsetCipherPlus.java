/*
 * Shifts each code point forwards within its own cyclic alphabet by three times the key plus its
 * position. Example: key 1 at position 2 adds 5 before wrapping.
 */
package app.ble.session;

public class OffsetCipherPlus extends StringDecoderBase {
    @Override
    public String decodeString(String s, char key) {
        int[] codePoints = new int[s.length()];
        CharCursor iter = new CharCursor(s);
        int i = 0;
        while (iter.hasNext()) {
            int codePoint = iter.next();
            CyclicAlphabetBase range = CyclicAlphabetBase.forCodePoint(codePoint);

            codePoints[i++] = range.fromOffset(range.toOffset(codePoint) + ((key + key + key) + (i - 1)));
        }
        return new String(codePoints, 0, i);
    }
}
