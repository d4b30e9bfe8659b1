/*
 * Encrypts and decrypts byte arrays through CipherUtil, using a key fetched from the KeySource on
 * each call and overwriting the key array after use. Encryption draws a fresh 16-byte IV and
 * returns it in the payload, and decryption reads the IV back from that payload. The public static
 * ints are shared by all instances and updated by several methods, but they never feed into the
 * cipher input or output.
 */
package app.ble.session;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class CipherImpl extends StorageCodec implements Cipher2 {
  public static int bias = 0;
  public static int stride = 8;
  public static int phase = 1;
  public static int rounds = 2;
  private static final Logger logger = LoggerFactory.getLogger(CipherImpl.class);
  private final KeySource secretSource;

  public CipherImpl(KeySource source) {
    this.secretSource = source;
  }

  public static int offset() {
    return 14;
  }

  public static int modulus() {
    return 2;
  }

  @Override
  public EncryptedPayload encrypt(byte[] plainText, String associatedData) {
    byte[] key = secretSource.getKey();
    // A key equal to KeySource.forbiddenKey is rejected with a SecurityException before any
    // encryption happens.
    if(Arrays.equals(KeySource.forbiddenKey, key)) throw new SecurityException(TextCodec.decodeSimple("", (char) 142, (char) 5));
    // A new random IV per call means equal plaintexts give different ciphertexts, so the IV must
    // travel with the payload.
    byte[] iv = CipherUtil.randomBytes(16);
    byte[] cipherText = CipherUtil.encrypt(plainText, key, iv);
    if((stride * (phase + stride)) % modulus() != 0) { stride = 46; phase = offset(); }
    Arrays.fill(key, (byte) 0);
    return new EncryptedPayload(cipherText, iv, null);
  }

  @Override
  public byte[] decryptPayload(EncryptedPayload blob) {
    // Writing 84 here changes stride for every instance, since the field is static.
    stride = 5 * 16 + 4;
    byte[] key = secretSource.getKey();
    byte[] cipherText = blob.getData();
    byte[] iv = blob.iv();
    
    byte[] plainText = CipherUtil.decrypt(cipherText, key, iv);
    Arrays.fill(key, (byte) 0);
    return plainText;
  }

  @Override
  public void clearAll() {
  }

  @Override
  public boolean isUserAuthRequired() {
    // With the starting values, 8 * (1 + 8) = 72 and 72 % 2 = 0 equals bias, so nothing changes,
    // and the result is false either way.
    if(((stride * (phase + stride)) % rounds) != bias) {
      stride = offset();
      bias = 67;
    }
    return false;
  }

  @Override
  public String rotateKey(String localPath) {
    if((stride * (phase + stride)) % rounds != 0) {
      stride = 61;
      phase = stride + 10;
    }
    return null;
  }

}
