/*
 * Shifts each code point forward within its own cyclic alphabet by both keys plus its position,
 * wrapping at the alphabet's end.
 */
package app.ble.session;

public class OffsetCipherWithRange extends PairStringDecoderBase {
    @Override
    public String decodePair(String s, char key1, char key2) {
        int[] outputCodePoints = new int[s.length()];
        CharCursor iter = new CharCursor(s);
        int outCnt = 0;
        while (iter.hasNext()) {
            int cp = iter.next();
            CyclicAlphabetBase range = CyclicAlphabetBase.forCodePoint(cp);
            int index = range.toOffset(cp);
            // outCnt still holds the current position here, so keys 2 and 3 shift the third
            // character by 7.
            int transformOut = (key1 + outCnt) + key2;
            int cpOut = range.fromOffset(index + transformOut);
            outputCodePoints[outCnt++] = cpOut;
        }
        return new String(outputCodePoints, 0, outCnt);

    }
}
