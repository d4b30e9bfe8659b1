/*
 * Readable context that also writes byte blocks and ranges and reads short values.
 */
package app.ble.session;

public interface CipherEngine2 extends ReadableContext {
  void writeBlock(byte[] buffer, short offset, short length);

  short readShortAt(byte[] buffer, short offset);

  short readCheckShort(byte[] buffer, short offset);

  void writeRange(byte[] buffer, short offset, short length);
}
