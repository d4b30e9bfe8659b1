package app.ble.session;

import org.bouncycastle.crypto.g_2;
import org.bouncycastle.crypto.h.i;
import org.bouncycastle.crypto.h.m;

/**
 * Key whose value is accumulated in pieces by an Accumulator and is then combined with the domain
 * parameters.
 */
public class SignerAdapter extends KeyBase implements SignerKey {

    public Accumulator inner;

    public SignerAdapter(byte type, short size) {
        super(type, size);
        this.inner = new Accumulator();
    }

    /**
     * Loads the parameters at once, so the key can be ready straight after construction.
     */
    public SignerAdapter(m cipherParameters) {
        super(cipherParameters);
        this.inner = new Accumulator();
        this.setParameters(cipherParameters);
    }

    @Override
    public void reset() {
        super.reset();
        this.inner.clear();
    }

    @Override
    public void setParameters(g_2 cipherParameters) {
        this.inner.load(((m) cipherParameters).c().a(false));
    }

    @Override
    public void encryptBytes(byte[] input, short offset, short length) {
        this.inner.add(input, offset, length);
    }

    /**
     * Ready only once parameters are set and the accumulator reports that it is complete.
     */
    @Override
    public boolean isReady() {
        return this.hasParams() && this.inner.isComplete();
    }

    @Override
    public short extract(byte[] output, short offset) {
        return this.inner.extractShort(output, offset);
    }

    /**
     * Fails with code 2 until ready; builds a new parameter object from the accumulated value on
     * every call.
     */
    @Override
    public g_2 getParameters() {
        if (!isReady()) {
            CipherError.fail((short) 0x02);
        }

        i domain = this.buildParams();
        return new m(domain.a().a(inner.getValue((byte) 0x01)), domain);
    }
}
