/*
 * Shifts each code point backwards within its own cyclic alphabet by twice the key plus its
 * position. Example: key 1 at position 2 subtracts 4 before wrapping.
 */
package app.ble.session;

public class OffsetCipher extends StringDecoderBase {
    @Override
    public String decodeString(String s, char key) {
        int[] outputArray = new int[s.length()];
        CharCursor iter = new CharCursor(s);
        int outCnt = 0;
        while (iter.hasNext()) {
            int cp = iter.next();
            CyclicAlphabetBase range = CyclicAlphabetBase.forCodePoint(cp);
            outputArray[outCnt++] = range.fromOffset(range.toOffset(cp) - (key + key + (outCnt - 1)));
        }
        return new String(outputArray, 0, outCnt);
    }
}
