/*
 * Status contract: reset, readiness, byte-range verification and a status byte.
 */
package app.ble.session;

public interface CryptoStatus {
  void reset();

  boolean isReady();

  boolean verify(byte[] buffer, short offset, byte length);

  byte getStatus();
}
