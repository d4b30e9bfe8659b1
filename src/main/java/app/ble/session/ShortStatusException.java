/*
 * Status exception carrying a short reason, with four status constants 1 to 4 and a static method
 * that throws it.
 */
package app.ble.session;

public class ShortStatusException extends StatusBase {
  public static final short STATUS_ONE = 1;
  public static final short STATUS_TWO = 2;
  public static final short STATUS_THREE = 3;
  public static final short STATUS_FOUR = 4;

  public ShortStatusException(short reason) {
    super(reason);
  }

  public static void throwStatus2(short reason) {
    throw new ShortStatusException(reason);
  }
}
