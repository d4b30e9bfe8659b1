package app.ble.session;

/**
 * Readable context with byte encryption added.
 */
public interface KeyedCipher extends ReadableContext, SecureElementApi {
  void encryptBytes(byte[] buffer, short offset, short length);

  short encryptLength(byte[] buffer, short offset);
}
