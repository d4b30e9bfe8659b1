package app.ble.session;

import org.bouncycastle.crypto.a.a_2;
import org.bouncycastle.crypto.a.b_2;
import org.bouncycastle.crypto.d_2;
import org.bouncycastle.crypto.h.l;
import org.bouncycastle.crypto.h.m;

/**
 * Derives a shared value from a peer point and the stored key, then optionally MACs it.
 */
public class SignatureEngineImpl extends SignatureEngine2 {
  private d_2 digest;
  private org.bouncycastle.crypto.b.d_2 mac;
  private SingleFieldKey keyParams;
  private byte algorithmId;
  private boolean useSalt = false;

  public SignatureEngineImpl(byte algorithmId) {
    this.algorithmId = algorithmId;
    // Ids 1 and 3 use the same digest type; 3 also sets useSalt, which returns the raw secret
    // instead of the MAC.
    switch (algorithmId) {
      case 1:
        this.digest = new a_2();
        break;
      case 2:
        this.digest = new b_2();
        break;
      case 3:
        this.digest = new a_2();
        this.useSalt = true;
        break;
      default:
        // An unknown id fails with reason 3 before the MAC is built.
        CipherError.fail((short)3);
    }

    this.mac = new org.bouncycastle.crypto.b.d_2();
  }

  @Override
  public byte getAlgorithmId() {
    return this.algorithmId;
  }

  @Override
  public short sign(byte[] source, short offset, short length, byte[] dest, short destOffset) {
    // Copies the input first so the curve decoder sees exactly length bytes from offset.
    byte[] input = new byte[length];
    ByteArrayOps.moveBytes(source, offset, input, (short)0, length);
    // the input is decoded as a point on the curve of the stored key
    m peerKey = new m(((l)this.keyParams.getParameters()).b().a().a(input),
        ((l)this.keyParams.getParameters()).b());
    // The secret is fixed at 32 bytes regardless of the digest output length.
    byte[] secret = org.bouncycastle.util.b_2.a(32, this.digest.b(peerKey));
    byte[] result;
    if (!this.useSalt) {
      // The MAC path always writes 20 bytes to dest; the other path writes 32.
      result = new byte[20];
      this.mac.a(secret, 0, secret.length);
      this.mac.a(result, 0);
    } else {
      result = secret;
    }

    ByteArrayOps.moveBytes(result, (short)0, dest, destOffset, (short)result.length);
    return (short)result.length;
  }

  @Override
  public void setKeyParams(KeyAgreementSpec key) {
    // Null fails with reason 2 and a wrong key type with reason 1; the key is stored only after
    // the digest accepts its parameters.
    if (key == null) {
      CipherError.fail((short)2);
    }

    if (!(key instanceof SingleFieldKey)) {
      CipherError.fail((short)1);
    }

    this.digest.a(((SingleFieldKey)key).getParameters());
    this.keyParams = (SingleFieldKey)key;
  }
}
