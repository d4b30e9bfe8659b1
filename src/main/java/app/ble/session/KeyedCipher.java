/*
 * Cryptor with readable context that encrypts byte ranges and reports lengths.
 */
package app.ble.session;

public interface KeyedCipher extends ReadableContext, Cryptor {
  void encryptBytes(byte[] buffer, short offset, short length);

  short encryptLength(byte[] buffer, short offset);
}
