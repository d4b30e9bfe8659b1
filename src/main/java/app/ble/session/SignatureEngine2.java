/*
 * Abstract key-agreement engine that is given a private key and turns peer input into output
 * bytes.
 */
package app.ble.session;

public abstract class SignatureEngine2 {
  public static final byte MODE_ONE = 1;
  public static final byte MODE_TWO = 2;
  public static final byte MODE_THREE = 3;

  public static final SignatureEngine2 create(byte algorithmId, boolean external) {
    // The external flag is ignored; unknown algorithm ids fail with reason 3 in the
    // SignatureEngineImpl constructor.
    return new SignatureEngineImpl(algorithmId);
  }

  public abstract void setKeyParams(KeyAgreementSpec key);

  public abstract short sign(byte[] source, short offset, short length, byte[] dest, short destOffset);

  public abstract byte getAlgorithmId();
}
