package app.ble.session;

import org.bouncycastle.crypto.b.b_2;
import org.bouncycastle.crypto.b.c_2;
import org.bouncycastle.crypto.b.d_2;
import org.bouncycastle.crypto.b.e;
import org.bouncycastle.crypto.j_2;

/**
 * Wraps one of four MAC engines chosen by mode; any other mode fails with reason 3.
 */
public class BlockCipherAdapter extends CipherBase {
  private j_2 delegate;
  private byte mode;

  public BlockCipherAdapter(byte mode) {
    this.mode = mode;
    switch (mode) {
      case 1:
        this.delegate = new d_2();
        break;
      case 2:
        this.delegate = new b_2();
        break;
      case 3:
        this.delegate = new c_2();
        break;
      case 4:
        this.delegate = new e();
        break;
      default:
        CipherError.fail((short)3);
    }

  }

  @Override
  public void update(byte[] buffer, short offset, short length) {
    this.delegate.a(buffer, offset, length);
  }

  @Override
  public byte getAlgorithm() {
    return (byte)this.delegate.b();
  }

  /**
   * Feeds the final chunk, then writes the result to dest and returns how many bytes were written.
   */
  @Override
  public short doFinal(byte[] source, short offset, short length, byte[] dest, short destOffset) {
    this.delegate.a(source, offset, length);
    return (short)this.delegate.a(dest, destOffset);
  }

  @Override
  public void reset() {
    this.delegate.c();
  }

  /**
   * Returns the mode number, not a size in bytes.
   */
  @Override
  public byte getBlockSize() {
    return this.mode;
  }
}
