/*
 * Creates a key object from a numeric cipher type and a bit size. The type chooses the
 * implementation class, and for some types the size is first checked against a fixed set. A
 * rejected size goes to CipherError.fail with code 1, and an unknown type goes to it with code 3.
 */
package app.ble.session;

public class KeyBuilder {
   /**
    * Named key sizes in bits; several names share the same value.
    */
   public static final short SIZE_112 = 112;
   public static final short SIZE_113 = 113;
   public static final short SIZE_128_A = 128;
   public static final short SIZE_128_B = 128;
   public static final short SIZE_128_C = 128;
   public static final short SIZE_131 = 131;
   public static final short SIZE_160 = 160;
   public static final short SIZE_163 = 163;
   public static final short SIZE_192_A = 192;
   public static final short SIZE_192_B = 192;
   public static final short SIZE_192_C = 192;
   public static final short SIZE_193 = 193;
   public static final short SIZE_256 = 256;
   public static final short SIZE_512_A = 512;
   public static final short SIZE_512_B = 512;
   public static final short SIZE_64 = 64;
   public static final short SIZE_768_A = 768;
   public static final short SIZE_768_B = 768;
   public static final short SIZE_736 = 736;
   public static final short SIZE_1280 = 1280;
   public static final short SIZE_1536 = 1536;
   public static final short SIZE_1984 = 1984;
   public static final short SIZE_2048 = 2048;
   public static final short SIZE_896 = 896;
   public static final short SIZE_1024_A = 1024;
   public static final short SIZE_1024_B = 1024;
   /**
    * Cipher type identifiers; buildKey's switch matches the literal values 1 to 15.
    */
   public static final byte CIPHER_ID_1 = 1;
   public static final byte CIPHER_ID_10 = 10;
   public static final byte CIPHER_ID_11 = 11;
   public static final byte CIPHER_ID_12 = 12;
   public static final byte CIPHER_ID_13 = 13;
   public static final byte CIPHER_ID_15 = 15;
   public static final byte CIPHER_ID_14 = 14;
   public static final byte CIPHER_ID_3 = 3;
   public static final byte CIPHER_ID_2 = 2;
   public static final byte CIPHER_ID_5 = 5;
   public static final byte CIPHER_ID_4 = 4;
   public static final byte CIPHER_ID_7 = 7;
   public static final byte CIPHER_ID_6 = 6;
   public static final byte CIPHER_ID_9 = 9;
   public static final byte CIPHER_ID_8 = 8;

   /**
    * Returns the chosen object as a Key. Types 4 to 8 pass keySize through without any size check
    * in this method.
    */
   public static Key buildKey(byte cipherType, short keySize, boolean isClient) {
      ApduBase cipher;
      switch(cipherType) {
      // Types 1 to 3 share CipherEngineImpl and accept only 64, 128 or 192 bits.
      case 1:
      case 2:
      case 3:
         // Example: type 2 with keySize 256 fails this check and reaches CipherError.fail with
         // code 1 before construction.
         if(keySize != 64 && keySize != 128 && keySize != 192) {
            CipherError.fail((short)1);
         }
         cipher = new CipherEngineImpl(cipherType, keySize);
         break;
      // Types 4 and 5 both build RsaKeyPair and differ only in its boolean argument, false for 4
      // and true for 5.
      case 4:
         cipher = new RsaKeyPair(false, keySize);
         break;
      case 5:
         cipher = new RsaKeyPair(true, keySize);
         break;
      // Types 6, 7 and 8 each construct their class from keySize alone, without the type.
      case 6:
         cipher = new ExtendedKeyPair(keySize);
         break;
      case 7:
         cipher = new KeyAgreementSession(keySize);
         break;
      case 8:
         cipher = new XofEngine(keySize);
         break;
      case 9:
         // Types 9 and 10 accept the same sizes, 113, 131, 163 or 193, but build different
         // classes, SignerAdapter or SingleFieldKey, and each class also receives the type.
         if(keySize != 113 && keySize != 131 && keySize != 163 && keySize != 193) {
            CipherError.fail((short)1);
         }
         cipher = new SignerAdapter(cipherType, keySize);
         break;
      case 10:
         if(keySize != 113 && keySize != 131 && keySize != 163 && keySize != 193) {
            CipherError.fail((short)1);
         }
         cipher = new SingleFieldKey(cipherType, keySize);
         break;
      case 11:
         // Types 11 and 12 follow the same pattern as 9 and 10, with the size set 112, 128, 160,
         // 192 or 256.
         if(keySize != 112 && keySize != 128 && keySize != 160 && keySize != 192 && keySize != 256) {
            CipherError.fail((short)1);
         }
         cipher = new SignerAdapter(cipherType, keySize);
         break;
      case 12:
         if(keySize != 112 && keySize != 128 && keySize != 160 && keySize != 192 && keySize != 256) {
            CipherError.fail((short)1);
         }
         cipher = new SingleFieldKey(cipherType, keySize);
         break;
      // Types 13 to 15 share CipherEngineImpl and accept 128 or 256 bits.
      case 13:
      case 14:
      case 15:
         if(keySize != 128 && keySize != 128 && keySize != 256) {
            CipherError.fail((short)1);
         }
         cipher = new CipherEngineImpl(cipherType, keySize);
         break;
      default:
         // Any type outside 1 to 15 reports code 3. Setting cipher to null keeps the variable
         // definitely assigned for the return, so null is what comes back if fail returns.
         CipherError.fail((short)3);
         cipher = null;
         break;
      }

      return cipher;
   }
}
