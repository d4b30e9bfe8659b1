/*
 * Exception carrying a short reason code that is passed to its superclass; throwError builds one
 * and throws it, so a call never returns normally.
 */
package app.ble.session;

public class CipherException extends CipherFault {
   /**
    * Reason codes 1 to 6, for use with the constructor or throwError.
    */
   public static final short ERR_CODE_1 = 1;
   public static final short ERR_CODE_2 = 2;
   public static final short ERR_CODE_3 = 3;
   public static final short ERR_CODE_4 = 4;
   public static final short ERR_CODE_5 = 5;
   public static final short ERR_CODE_6 = 6;

   public CipherException(short reason) {
      super(reason);
   }

   public static void throwError(short reason) {
      throw new CipherException(reason);
   }
}
