/*
 * Decodes a string with one char key. Each value is moved into its registry's mapped space, a
 * position-dependent shift is subtracted there, and the result is mapped back.
 */
package app.ble.session;

// decodes by shifting each code point down by three times the key plus its index
public class IntArrayDecoder extends ShiftStringDecoder {

	/**
	 * Rewritten during decoding but never read into the decoded characters.
	 */
	public static int stateA = 86;
	public static int stepA = 1;
	public static int modA = 2;
	public static int guardA;

	public static int constantA() { return 51; }
	public static int opaqueTwo() { return 2; }
	public static int opaqueOne() { return 1; }

	@Override
	public String decodeString(String text, char delta) {
		int[] scratch = new int[text.length()];
		StringCursor idx = new StringCursor(text);
		int i = 0;
		while (idx.hasNext()) {
			int value = idx.next();
			int constant = constantA();
			if (constant * (opaqueOne() + constant) % opaqueTwo() != 0) {
				stateA = 87;
				guardA = 70;
			}
			ConfigRegistry reg = ConfigRegistry.forFlags(value);
			int mapped = reg.mapFlag(value);
			// With delta 4, index 0 is shifted by 12 and index 2 by 14.
			int shift = delta + delta + delta + i;
			if ((stepA + stateA) * stateA % modA != guardA) {
				stateA = constantA();
				guardA = 67;
			}
			scratch[i++] = reg.unmapFlag(mapped - shift);
		}
		return new String(scratch, 0, i);
	}
}
