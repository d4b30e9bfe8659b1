/*
 * Decodes a string with one char key. Each value is shifted forward in its registry's mapped space
 * and then mapped back.
 */
package app.ble.session;

// decodes char by char by adding three times the key plus the index
public class StringDecoderB extends ShiftStringDecoder {

	/**
	 * These static fields change between calls but never affect the returned string.
	 */
	public static int stateB = 22;
	public static int stepB = 1;
	public static int modB = 2;
	public static int guardB;

	public static int opaqueSixtyNine() {
		return 69;
	}

	@Override
	public String decodeString(String text, char delta) {
		int[] scratch = new int[text.length()];
		StringCursor iter = new StringCursor(text);
		int i = 0;
		while (iter.hasNext()) {
			int value = iter.next();
			if (stateB * (stepB + stateB) % modB != 0) {
				stateB = opaqueSixtyNine();
				guardB = opaqueSixtyNine();
			}
			ConfigRegistry reg = ConfigRegistry.forFlags(value);
			int mapped = reg.mapFlag(value);
			// With delta 1, the value at index 3 is moved forward by 6.
			int shift = delta + delta + delta + i;
			scratch[i] = reg.unmapFlag(mapped + shift);
			i++;
		}
		String result = new String(scratch, 0, i);
		if ((stepB + stateB) * stateB % modB != guardB) {
			stateB = opaqueSixtyNine();
			guardB = opaqueSixtyNine();
		}
		return result;
	}
}
