/*
 * Key pair holder that passes all key state to one HandshakeContext, built either from a key type
 * and length or from an existing public and private key.
 */
package app.ble.session;

public final class KeyHolder {
  public static final byte KEY_TYPE_ONE = 1;
  public static final byte KEY_TYPE_TWO = 2;
  public static final byte KEY_TYPE_THREE = 3;
  public static final byte KEY_TYPE_FOUR = 4;
  public static final byte KEY_TYPE_FIVE = 5;
  private HandshakeContext handshake;

  public KeyHolder(byte type, short length) {
    this.handshake = new HandshakeContext(type, length);
  }

  public KeyHolder(ReadableContext publicKey, KeyAgreementSpec privateKey) {
    this.handshake = new HandshakeContext(publicKey, privateKey);
  }

  /**
   * Replaces the key state in the shared handshake context with a newly generated pair.
   */
  public final void clear() {
    this.handshake.setup();
  }

  /**
   * Both getters ask the context on each call rather than caching, so they follow whatever it
   * holds after clear.
   */
  public ReadableContext getPublicKey() {
    return this.handshake.getReadableContext();
  }

  public KeyAgreementSpec getPrivateKey() {
    return this.handshake.getKeyAgreementSpec();
  }
}
