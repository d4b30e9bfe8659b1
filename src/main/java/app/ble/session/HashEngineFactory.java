/*
 * Abstract hash engine whose create factory returns a Crc16Checksum for type 1 or a DigestImpl for
 * type 2; subclasses supply update, finish, accumulate and an algorithm id.
 */
package app.ble.session;

public abstract class HashEngineFactory {
  public static final byte TYPE_ONE = 1;
  public static final byte TYPE_TWO = 2;

  public static final HashEngineFactory create(byte type, boolean external) {
    // Asking for an external engine fails with reason 3, as does any unknown type.
    if (external) {
      CipherError.fail((short)3);
    }

    HashEngineFactory engine = null;
    switch (type) {
      case 1:
        engine = new Crc16Checksum();
        break;
      case 2:
        engine = new DigestImpl();
        break;
      default:
        CipherError.fail((short)3);
    }

    return engine;
  }

  public abstract void update(byte[] buffer, short offset, short length);

  public abstract short finish(byte[] source, short offset, short length, byte[] dest, short destOffset);

  public abstract byte getAlgorithmId();

  public abstract void accumulate(byte[] buffer, short offset, short length);
}
