/*
 * Random source backed by java.security.SecureRandom: update writes fresh random bytes into a
 * buffer range and doFinal reseeds from one.
 */
package app.ble.session;

import java.security.SecureRandom;

public class SecureRandomSource extends CipherFactory {
  private SecureRandom random = new SecureRandom();

  @Override
  public void update(byte[] buffer, short offset, short length) {
    // Only buffer[offset, offset + length) is overwritten; a zero length changes nothing.
    byte[] randomBytes = new byte[length];
    this.random.nextBytes(randomBytes);
    int index = offset;
    int i = 0;

    for (int end = offset + length; index < end; ++i) {
      buffer[index] = randomBytes[i];
      ++index;
    }

  }

  @Override
  public void doFinal(byte[] buffer, short offset, short length) {
    byte[] seedBytes = new byte[length];
    int index = offset;
    int i = 0;

    for (int end = offset + length; index < end; ++i) {
      seedBytes[i] = buffer[index];
      ++index;
    }

    // SecureRandom.setSeed adds to the existing seed rather than replacing it.
    this.random.setSeed(seedBytes);
  }
}
