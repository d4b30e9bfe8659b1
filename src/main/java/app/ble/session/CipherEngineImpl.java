/*
 * Symmetric key object that keeps its raw key in an Accumulator and hands out a matching Bouncy
 * Castle block cipher engine. Key bytes reach the accumulator through writeBytes, accumulate or
 * setParameters. getKeyBytes and getParameters fail with reason 2 until the accumulator reports it
 * is set, which is also what isReady returns.
 */
package app.ble.session;

import java.security.SecureRandom;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.KeyGenerationParameters;

public class CipherEngineImpl extends ApduBase implements SecureAccess {
  public Accumulator accumulator;

  public CipherEngineImpl(byte type, short length) {
    this.length = length;
    this.type = type;
    // Types 1 and 13, 2 and 14, and 3 and 15 share accumulator modes 1, 2 and 0; the lower type of
    // each pair gives DES-family engines, the higher gives AES.
    switch (type) {
      case 1:
      case 13:
        this.accumulator = new Accumulator((byte)1);
        break;
      case 2:
      case 14:
        this.accumulator = new Accumulator((byte)2);
        break;
      case 3:
      case 15:
        this.accumulator = new Accumulator((byte)0);
    }

  }

  @Override
  public byte readByte(byte[] buffer, short offset) {
    return (byte)this.accumulator.finish(buffer, offset);
  }

  public void accumulate(byte[] buffer, short offset, short length) {
    this.accumulator.update(buffer, offset, length);
  }

  @Override
  public void reset() {
    this.accumulator.reset();
  }

  @Override
  public void setParameters(CipherParameters params) {
    // Only a KeyParameter is accepted here; its raw key bytes become the stored value.
    this.accumulator.setValue(((KeyParameter)params).getKey());
  }

  public BlockCipher getKeyBytes() {
    if (!this.accumulator.isSet()) {
      CipherError.fail((short)2);
    }

    BlockCipher engine = null;
    // For types 1 to 3 the bit length picks the engine: 64 gives DES, 128 or 192 gives triple DES,
    // and any other length returns null.
    switch (this.type) {
      case 1:
      case 2:
      case 3:
        if (this.length == 64) {
          engine = new DESEngine();
        }
        if (this.length == 128 || this.length == 192) {
          engine = new DESedeEngine();
        }
        break;
      case 13:
      case 14:
      case 15:
        engine = new AESEngine();
    }

    return engine;
  }

  @Override
  public void writeBytes(byte[] buffer, short offset) {
    // The stored length is in bits, so a 128-bit key reads 16 bytes from the buffer.
    this.accumulator.update(buffer, offset, (short)(this.length / 8));
  }

  @Override
  public KeyGenerationParameters generate(SecureRandom random) {
    return null;
  }

  @Override
  public boolean isReady() {
    return this.accumulator.isSet();
  }

  @Override
  public CipherParameters getParameters() {
    // Same readiness rule as getKeyBytes: reason 2 before a key is present.
    if (!this.accumulator.isSet()) {
      CipherError.fail((short)2);
    }

    return new KeyParameter(this.accumulator.getValue((byte)1));
  }
}
