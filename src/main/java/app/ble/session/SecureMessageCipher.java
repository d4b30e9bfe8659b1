package app.ble.session;

/**
 * Private key spec whose five CRT components are each set from and copied out to a byte range.
 */
public interface SecureMessageCipher extends KeyAgreementSpec {
  void updateModulusP(byte[] buffer, short offset, short length);

  short finishModulusP(byte[] buffer, short offset);

  short finishCoefficientA(byte[] buffer, short offset);

  short finishCoefficientB(byte[] buffer, short offset);

  void updateCoefficientA(byte[] buffer, short offset, short length);

  void updateCoefficientB(byte[] buffer, short offset, short length);

  short finishBaseX(byte[] buffer, short offset);

  void updateBaseX(byte[] buffer, short offset, short length);

  short finishBaseOrder(byte[] buffer, short offset);

  void updateBaseOrder(byte[] buffer, short offset, short length);
}
