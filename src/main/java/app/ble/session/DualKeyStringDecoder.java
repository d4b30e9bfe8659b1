/*
 * Decodes a string with two char keys. Each value is mapped through the registry that
 * ConfigRegistry.forFlags picks for it, shifted there and then mapped back.
 */
package app.ble.session;

// subtracts the first key plus the index, then the second key, from each code point
public class DualKeyStringDecoder extends PairStringDecoderBase {

	/**
	 * The loop only rewrites these static fields, and they never feed into the decoded output.
	 */
	public static int stateC = 9;
	public static int stepC = 1;
	public static int modC = 2;
	public static int guardC;

	public static int opaqueSeventyOne() {
		return 71;
	}

	@Override
	public String decodePair(String text, char delta, char offset) {
		int[] scratch = new int[text.length()];
		int i = 0;
		StringCursor iter = new StringCursor(text);
		while (iter.hasNext()) {
			int value = iter.next();
			ConfigRegistry reg = ConfigRegistry.forFlags(value);
			int mapped = reg.mapFlag(value);
			// The shift grows with position: with delta 5 and offset 2, the value at index 3 has 8
			// and then 2 taken off in the mapped space.
			int shift = delta + i;
			int unmapped = reg.unmapFlag(mapped - shift - offset);
			scratch[i] = unmapped;
			i++;
			int state = stateC;
			int step = stepC;
			int mod = modC;
			if ((state + step) * state % mod == guardC) {
				continue;
			}
			if (state * (step + state) % mod != 0) {
				stateC = 56;
				guardC = 26;
			}
			stateC = opaqueSeventyOne();
			guardC = 70;
		}
		return new String(scratch, 0, i);
	}
}
