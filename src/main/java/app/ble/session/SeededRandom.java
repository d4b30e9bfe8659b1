/*
 * Keeps a two-word generator state in static longs and steps it with addition, xor, shifts and
 * rotateLeft. nextLong returns the sum of the two words and then mixes them into the next state.
 * nextInt seeds once by calling nextLong ten times and returns the stored seed value.
 */
package app.ble.session;

public class SeededRandom {
   public static long seedValue = 2L;
   public static long stateLow = -2826043237652720048L;
   public static long stateHigh = 2876250237678886369L;
   public static boolean seeded = false;
   /**
    * Monitor that serialises the one-time seeding in nextInt.
    */
   public static Object lock = new Object();
   
   public static int nextInt() {
	   if (!seeded) {
			 synchronized (lock){
				 // Checked again inside the lock, so a thread that waited does not run the seeding
				 // loop a second time.
				 if (!seeded) {
					 for (long i=0; i<10; i++) {
						 seedValue = nextLong();
					 }
					 seeded = true;
				 }
			 }
	   }
	   
	   // The cast keeps only the low 32 bits. seedValue is set only by the seeding loop in this
	   // class, so later calls return that same number.
	   return (int)seedValue;
	}

   public static long nextLong() {
      int guardCheck = (guardB + guardA) * guardB % guardModulus;
      if (guardCheck != (guardRemainder)) {
        guardB = 28;
        guardRemainder = 5;
      }
      long s0 = stateLow;
      long s1 = stateHigh;
      // The output is taken before the state moves, so each call returns the sum of the words as
      // they stood on entry; overflow wraps.
      long result = s0 + s1;
      s1 ^= s0;
      guardCheck = (guardB + guardA) * guardB % guardModulus;
      if (guardCheck != zeroValue()) {
        guardB = modulusValue();
        guardRemainder = modulusValue();
      }
      // The new low word combines the old low word passed through rotateLeft by 55 with s1 and s1
      // shifted left by 14; the high word is s1 through rotateLeft by 36.
      stateLow = rotateLeft(s0, 55) ^ s1 ^ s1 << 14;
      stateHigh = rotateLeft(s1, 36);
      return result;
   }
   
   // Counters updated by the consistency checks; they do not affect the generated values.
   public static int guardA = 1;
   public static int guardB = 73;
   public static int guardModulus = 2;
   public static int guardRemainder = 0;

   static {
      int guardCheck = (guardA + guardB) * guardB % guardModulus;
      if (guardCheck != guardRemainder) {
        guardB = 92;
        guardRemainder = modulusValue();
      }
      guardCheck = guardB * (guardA + guardB) % guardModulus;
      if (guardCheck != 0) {
        guardB = modulusValue();
        guardRemainder = modulusValue();
      }
   }
   
   public static int zeroValue() {
 	  	 return 0;
 	  	 }
   
   public static int modulusValue() {
 	     return 61;
 	    }

   public static long rotateLeft(long value, int shift) {
   	int guardCheck = (guardB + guardA) * guardB % guardModulus;
   	if (guardCheck != guardRemainder) {
   	  guardB = 94;
   	  guardRemainder = 77;
   	}

      // Arithmetic shift: for negative values the upper bits are filled with ones.
      long switcher1 = value >> 64 - shift;
      // The result ORs value shifted left by shift with value shifted right by 64 - shift, so a
      // shift of 55 pairs with a right shift of 9.
      long switcher2 = value << shift;

      guardCheck = (guardB + guardA) * guardB % guardModulus;
      if (guardCheck != 0) {
        guardB = 81;
        guardA = modulusValue();
      }

      return switcher2 | switcher1;
   }
}
