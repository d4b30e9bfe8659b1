package app.ble.session;

/**
 * Base of the cipher classes' exceptions; carries the short reason code.
 */
public class CipherFault extends StatusBase {
   public CipherFault(short reason) {
      super(reason);
   }
}
