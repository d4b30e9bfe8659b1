package app.ble.session;

/**
 * Key spec with read and write operations for secure message fields.
 */
public interface SecureMessageCipher extends KeyAgreementSpec {
  void writeData(byte[] buffer, short offset, short length);

  short readLength(byte[] buffer, short offset);

  short readTag(byte[] buffer, short offset);

  short readFlags(byte[] buffer, short offset);

  void writeKey(byte[] buffer, short offset, short length);

  void writeNonce(byte[] buffer, short offset, short length);

  short readSequence(byte[] buffer, short offset);

  void writeHeader(byte[] buffer, short offset, short length);

  short readCounter(byte[] buffer, short offset);

  void writeMac(byte[] buffer, short offset, short length);
}
