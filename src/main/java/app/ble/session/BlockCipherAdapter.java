/*
 * Adapts a Bouncy Castle message digest, picked by mode number, to the CipherEngine calls: update
 * feeds data and doFinal returns the finished hash.
 */
package app.ble.session;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.Digest;

public class BlockCipherAdapter extends CipherEngine {
  private Digest delegate;
  private byte mode;

  public BlockCipherAdapter(byte mode) {
    this.mode = mode;
    // Mode 1 is SHA-1, 2 MD5, 3 RIPEMD-160 and 4 SHA-256; any other mode fails with reason 3.
    switch (mode) {
      case 1:
        this.delegate = new SHA1Digest();
        break;
      case 2:
        this.delegate = new MD5Digest();
        break;
      case 3:
        this.delegate = new RIPEMD160Digest();
        break;
      case 4:
        this.delegate = new SHA256Digest();
        break;
      default:
        CipherError.fail((short)3);
    }

  }

  @Override
  public void update(byte[] buffer, short offset, short length) {
    this.delegate.update(buffer, offset, length);
  }

  @Override
  public byte getAlgorithm() {
    return this.mode;
  }

  @Override
  public short doFinal(byte[] source, short offset, short length, byte[] dest, short destOffset) {
    // The last chunk is hashed before doFinal writes the digest and resets the Bouncy Castle
    // digest; the returned size is 16 for MD5, 20 for SHA-1 or RIPEMD-160 and 32 for SHA-256.
    this.delegate.update(source, offset, length);
    return (short)this.delegate.doFinal(dest, destOffset);
  }

  @Override
  public void reset() {
    this.delegate.reset();
  }

  /**
   * Returns the digest length in bytes.
   */
  @Override
  public byte getBlockSize() {
    return (byte)this.delegate.getDigestSize();
  }
}
