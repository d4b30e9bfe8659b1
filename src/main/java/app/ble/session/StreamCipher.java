/*
 * Key spec with block operations that also feeds byte ranges and reads results.
 */
package app.ble.session;

public interface StreamCipher extends BlockOps, KeyAgreementSpec {
  void feed(byte[] buffer, short offset, short length);

  short readByte(byte[] buffer, short offset);
}
