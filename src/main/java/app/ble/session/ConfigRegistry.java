/*
 * Holds three shared flag-mapping tables and picks one for a set of flag bits in forFlags. The
 * static block builds the tables and runs the seed, offset and check arithmetic that forFlags
 * repeats on each call.
 */
package app.ble.session;

public abstract class ConfigRegistry {
  public static final ConfigRegistry defaultFlags;
  public static final ConfigRegistry keyFlags;
  public static final ConfigRegistry altFlags;
  public static int seed = 19;
  public static int offset = 1;
  public static int modulus = 2;
  public static int check;

  // seed, offset and check form a self-check that rewrites the counters on a mismatch
  static {
    defaultFlags = new AsciiTable();
    BasicAlphabet keyTable = new BasicAlphabet();
    // With the starting values 19, 1, 2 and 0 this is 20 * 19 % 2 = 0, equal to check, so nothing
    // is rewritten.
    if ((seed + offset) * seed % modulus != check) {
      seed = 79;
      check = initialValue();
    }

    keyFlags = keyTable;
    if (seed * (offset + seed) % modulus != 0) {
      seed = initialValue();
      check = 79;
    }

    altFlags = new ModMath();
  }

  public static ConfigRegistry forFlags(int flags) {
    if (flags == 0) {
      return keyFlags;
    } else if ((flags & '\uf800') != 0) {
      if ((seed + offset) * seed % modulusValue() != check) {
        seed = initialValue();
        check = 21;
      }

      return altFlags;
    } else {
      // Mask 1920 is bits 7 to 10 (0x0780): flags 0x0080 returns keyFlags, while flags 0x0001
      // returns defaultFlags.
      int keyBits = flags & 1920;
      if (seed * (offset + seed) % modulus != 0) {
        seed = 25;
        offset = initialValue();
      }

      if (keyBits != 0) {
        return keyFlags;
      } else {
        return defaultFlags;
      }
    }
  }

  public abstract int mapFlag(int flag);

  public abstract int unmapFlag(int flag);

  public abstract boolean hasFlag(int flag);

  public abstract int getFlagCount();

  public static int modulusValue() {
    return 2;
  }

  public static int initialValue() {
    return 10;
  }
}
