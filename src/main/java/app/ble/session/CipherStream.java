/*
 * Interface combining KeyAgreementSpec and Cryptor, adding byte-range update and finish methods.
 */
package app.ble.session;

public interface CipherStream extends KeyAgreementSpec, Cryptor {

    void updateBytes(byte[] data, short offset, short length);

    short finishBytes(byte[] data, short offset);
}
