/*
 * Exception carrying a short reason; throwShort, fail and raise all throw it with the given
 * reason.
 */
package app.ble.session;

public class ShortException extends StatusBase {
  public ShortException(short reason) {
    super(reason);
  }

  public static void throwShort(short reason) {
    throw new ShortException(reason);
  }

  public static void fail(short reason) {
    throwShort(reason);
  }

  public static void raise(short reason) {
    throwShort(reason);
  }
}
