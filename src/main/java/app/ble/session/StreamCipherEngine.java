/*
 * Random byte source built on Bouncy Castle's SHA-1 DigestRandomGenerator. update overwrites the
 * given range with generated bytes. doFinal copies a range into a new array and adds it as seed
 * material, which affects later output.
 */
package app.ble.session;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.prng.DigestRandomGenerator;
import org.bouncycastle.crypto.prng.RandomGenerator;

public class StreamCipherEngine extends CipherFactory {

    public RandomGenerator engine = new DigestRandomGenerator(new SHA1Digest());

    @Override
    public void update(byte[] inputData, short offset, short length) {
        this.engine.nextBytes(inputData, offset, length);
    }

    @Override
    public void doFinal(byte[] inputData, short offset, short length) {
        byte[] output = ApduSupport.allocateBytes(length, (byte) 0x01);
        ByteArrayOps.moveBytes(inputData, offset, output, (short) 0, length);
        this.engine.addSeedMaterial(output);
    }

}
