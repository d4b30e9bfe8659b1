/*
 * Performs elliptic-curve Diffie-Hellman with Bouncy Castle: setKeyParams binds a private key,
 * then sign decodes the peer's encoded public point, computes the shared secret and writes it,
 * hashed or raw, to dest. setKeyParams must run before sign, because sign reads the curve from the
 * stored key.
 */
package app.ble.session;

import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.agreement.ECDHCBasicAgreement;
import org.bouncycastle.crypto.BasicAgreement;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

public class SignatureEngineImpl extends SignatureEngine2 {
  private BasicAgreement digest;
  private org.bouncycastle.crypto.digests.SHA1Digest mac;
  private SingleFieldKey keyParams;
  private byte algorithmId;
  private boolean useSalt = false;

  public SignatureEngineImpl(byte algorithmId) {
    this.algorithmId = algorithmId;
    // Algorithm 1 is plain ECDH and 2 is cofactor ECDH, both hashed with SHA-1 into 20 bytes; 3 is
    // plain ECDH returning the 32-byte secret unhashed.
    switch (algorithmId) {
      case 1:
        this.digest = new ECDHBasicAgreement();
        break;
      case 2:
        this.digest = new ECDHCBasicAgreement();
        break;
      case 3:
        this.digest = new ECDHBasicAgreement();
        this.useSalt = true;
        break;
      default:
        CipherError.fail((short)3);
    }

    this.mac = new org.bouncycastle.crypto.digests.SHA1Digest();
  }

  @Override
  public byte getAlgorithmId() {
    return this.algorithmId;
  }

  @Override
  public short sign(byte[] source, short offset, short length, byte[] dest, short destOffset) {
    byte[] input = new byte[length];
    ByteArrayOps.moveBytes(source, offset, input, (short)0, length);
    // the input is decoded as a point on the curve of the stored key
    ECPublicKeyParameters peerKey = new ECPublicKeyParameters(((ECPrivateKeyParameters)this.keyParams.getParameters()).getParameters().getCurve().decodePoint(input),
        ((ECPrivateKeyParameters)this.keyParams.getParameters()).getParameters());
    // The agreed value is written as a fixed 32-byte unsigned big-endian array, left-padded with
    // zeros when it is shorter.
    byte[] secret = org.bouncycastle.util.BigIntegers.asUnsignedByteArray(32, this.digest.calculateAgreement(peerKey));
    byte[] result;
    if (!this.useSalt) {
      result = new byte[20];
      this.mac.update(secret, 0, secret.length);
      // SHA-1 doFinal also resets the digest, so the same instance serves the next sign.
      this.mac.doFinal(result, 0);
    } else {
      result = secret;
    }

    ByteArrayOps.moveBytes(result, (short)0, dest, destOffset, (short)result.length);
    return (short)result.length;
  }

  @Override
  public void setKeyParams(KeyAgreementSpec key) {
    // A null key fails with reason 2 and a key that is not a SingleFieldKey fails with reason 1;
    // the agreement is initialised before the key is stored.
    if (key == null) {
      CipherError.fail((short)2);
    }

    if (!(key instanceof SingleFieldKey)) {
      CipherError.fail((short)1);
    }

    this.digest.init(((SingleFieldKey)key).getParameters());
    this.keyParams = (SingleFieldKey)key;
  }
}
