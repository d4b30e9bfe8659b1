package app.ble.session;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;

/**
 * Private half of a DSA key pair: the group values of the base class plus the private value x.
 */
public class XofEngine extends DhKeyAgreement implements StreamCipher {
    public Accumulator secret = new Accumulator();

    public XofEngine(short keySize) {
        super((byte) 8, keySize);
    }

    /**
     * Resets the base state first and then clears the private value, so isReady is false until
     * both are filled again.
     */
    public void reset() {
        super.reset();
        this.secret.reset();
    }

    public void setParameters(CipherParameters params) {
        super.setParameters(params);
        this.secret.setValue(((DSAPrivateKeyParameters) params).getX());
    }

    public void feed(byte[] buffer, short offset, short length) {
        this.secret.update(buffer, offset, length);
    }

    public short readByte(byte[] buffer, short offset) {
        return this.secret.finish(buffer, offset);
    }

    public boolean isReady() {
        return super.isReady() && this.secret.isSet();
    }

    /**
     * Fails with code 2 unless both the group and the private value are set.
     */
    public CipherParameters getParameters() {
        if (!this.isReady()) {
            CipherError.fail((short) 2);
        }

        return new DSAPrivateKeyParameters(this.secret.getValue(), ((DSAKeyParameters) super.getParameters()).getParameters());
    }
}
