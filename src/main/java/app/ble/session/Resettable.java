/*
 * Single-method contract for objects whose state can be reset.
 */
package app.ble.session;

public interface Resettable {
  void reset();
}
