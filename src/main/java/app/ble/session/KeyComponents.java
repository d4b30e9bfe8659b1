package app.ble.session;

/**
 * Key holding two components, each set from and copied out to a byte range.
 */
public interface KeyComponents extends KeyAgreementSpec {

    void setPrimaryComponent(byte[] data, short offset, short length);

    short getPrimaryComponent(byte[] buffer, short offset);

    short getSecondaryComponent(byte[] buffer, short offset);

    void setSecondaryComponent(byte[] data, short offset, short length);
}
