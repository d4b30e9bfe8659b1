/*
 * Interface extending KeyAgreementSpec with block and range writes and two short reads at a buffer
 * offset.
 */
package app.ble.session;

public interface KeyComponents extends KeyAgreementSpec {

    void writeBlock(byte[] data, short offset, short length);

    short readShortAt(byte[] buffer, short offset);

    short readCheckShort(byte[] buffer, short offset);

    void writeRange(byte[] data, short offset, short length);
}
