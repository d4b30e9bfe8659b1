package app.ble.session;

import java.security.SecureRandom;

import org.bouncycastle.crypto.e_2;
import org.bouncycastle.crypto.engines.a_2;
import org.bouncycastle.crypto.engines.b_2;
import org.bouncycastle.crypto.engines.c_2;
import org.bouncycastle.crypto.g_2;
import org.bouncycastle.crypto.h.o;
import org.bouncycastle.crypto.l;

/**
 * Key object whose state lives in an Accumulator chosen by type; the length field is the key size
 * in bits.
 */
public class CipherEngineImpl extends ApduBase implements BlockTransform, SecureAccess {
  public Accumulator accumulator;

  public CipherEngineImpl(byte type, short length) {
    this.length = length;
    this.type = type;
    // Types 1, 2, 3 and 13, 14, 15 pair up on the same accumulator mode; any other type leaves the
    // accumulator null, so later calls throw a NullPointerException.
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
  public byte decode(byte[] buffer, short offset) {
    return (byte)this.accumulator.digestByte(buffer, offset);
  }

  public void accumulate(byte[] buffer, short offset, short length) {
    this.accumulator.update(buffer, offset, length);
  }

  @Override
  public void reset() {
    this.accumulator.reset();
  }

  @Override
  public void setParameters(g_2 params) {
    this.accumulator.setParameters(((o)params).a());
  }

  /**
   * Fails with reason 2 until the accumulator holds a key, then picks an engine by type and bit
   * length.
   */
  public e_2 createEngine() {
    if (!this.accumulator.isReady()) {
      CipherError.fail((short)2);
    }

    e_2 engine = null;
    switch (this.type) {
      case 1:
      case 2:
      case 3:
        // Lengths other than 64, 128 or 192 for types 1 to 3 fall through and return null.
        if (this.length == 64) {
          engine = new b_2();
        }
        if (this.length == 128 || this.length == 192) {
          engine = new c_2();
        }
        break;
      case 13:
      case 14:
      case 15:
        engine = new a_2();
    }

    return engine;
  }

  @Override
  public void encode(byte[] buffer, short offset) {
    // Reads length / 8 bytes, so a 128-bit key consumes 16 bytes from the buffer.
    this.accumulator.update(buffer, offset, (short)(this.length / 8));
  }

  @Override
  public l generate(SecureRandom random) {
    // Always returns null; this object produces no generated key material.
    return null;
  }

  @Override
  public boolean isReady() {
    return this.accumulator.isReady();
  }

  @Override
  public g_2 getParameters() {
    // Same readiness rule as createEngine: reason 2 before a key is present.
    if (!this.accumulator.isReady()) {
      CipherError.fail((short)2);
    }

    return new o(this.accumulator.getKey((byte)1));
  }
}
