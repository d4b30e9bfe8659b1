package app.ble.session;

public class Utf16Decoder extends StringDecoderBase {

    @Override
    public String decodeString(String encoded, char key) {
        // One output slot per input char, since each char yields exactly one code point.
        int[] output = new int[encoded.length()];
        CharCursor charCursor = new CharCursor(encoded);
        int outputIndex = 0;
        while (charCursor.hasNext()) {
            int cursor = charCursor.next();
            CyclicAlphabetBase look = CyclicAlphabetBase.lookup(cursor);
            int indexOf = look.indexOf(cursor);
            // Shift is the alphabet index minus (3·key + position); e.g. key 1 at position 2
            // shifts back by 5.
            output[outputIndex] = look.shift(indexOf - (key + key + key + outputIndex));
            outputIndex++;
        }
        // Only the first outputIndex code points are used.
        return new String(output, 0, outputIndex);
    }

}
