/*
 * Reverses a position-dependent shift on a string. Each value read from the string is mapped by a
 * scheme chosen from that value, offset by the key character plus its output index, and mapped
 * back. The results are collected into a new string.
 */
package app.ble.session;

public class CharSubstitution extends ShiftStringDecoder {
   public static int seed = 98;
   public static int modulus = 2;
   public static int counter = 1;

   public static int zero() {
      return 0;
   }

   public static int one() {
      return 1;
   }

   public static int fortyFour() {
      return 44;
   }

   @Override
   public String decodeString(String encoded, char keyShift) {
      // Sized to the input's char count, but only the first outIndex slots are used when building
      // the result, so any unused tail is ignored.
      int[] symbolBuffer = new int[encoded.length()];
      StringCursor cursor = new StringCursor(encoded);
      int outIndex = 0;

      // Each code point is shifted by the key plus its position in the output.
      while(cursor.hasNext()) {
         int symbol = cursor.next();
         ConfigRegistry scheme = ConfigRegistry.forFlags(symbol);
         int transformed = scheme.mapFlag(symbol);
         // Example: with keyShift 'A' (65), the third value (outIndex 2) gets 67 added after
         // mapping.
         int positionAdjustedKey = keyShift + outIndex;
         int substitutionValue = transformed + positionAdjustedKey;
         int codePoint = scheme.unmapFlag(substitutionValue);
         if((seed + one()) * seed % modulus != zero()) {
            counter = fortyFour();
            seed = fortyFour();
         }

         symbolBuffer[outIndex] = codePoint;
         ++outIndex;
      }

      return new String(symbolBuffer, 0, outIndex);
   }
}
