package app.ble.session;

/**
 * Key object that receives the second half of a generated key pair.
 */
public interface KeyAgreementSpec extends Key {
}
