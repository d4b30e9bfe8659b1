package app.ble.session;

import org.bouncycastle.crypto.b.d_2;
import org.bouncycastle.crypto.i.a_2;
import org.bouncycastle.crypto.i.b_2;

/**
 * Hashing or MAC engine fed through update; doFinal writes its result into a temporary copy of the
 * given range.
 */
public class StreamCipherEngine extends CipherFactory {

    public b_2 engine = new a_2(new d_2());

    @Override
    public void update(byte[] inputData, short offset, short length) {
        this.engine.a(inputData, offset, length);
    }

    @Override
    public void doFinal(byte[] inputData, short offset, short length) {
        // The copy is the output target, so the caller's array is never written.
        byte[] output = ApduSupport.allocateBytes(length, (byte) 0x01);
        ByteArrayOps.moveBytes(inputData, offset, output, (short) 0, length);
        this.engine.a(output);
    }

}
