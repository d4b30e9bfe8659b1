/*
 * createError always throws ShortException with reason 27265 and never returns a value.
 */
package app.ble.session;

public class ErrorFactory {
  public static ErrorObject createError(byte type, Object source, short code) {
    ShortException.throwShort((short)27265);
    return null;
  }
}
