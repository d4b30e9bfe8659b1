/*
 * Holds an elliptic-curve public point in an Accumulator beside KeyBase's domain settings, and
 * rebuilds Bouncy Castle ECPublicKeyParameters from them on request. The point enters from
 * parameters in uncompressed encoding, or in pieces through encryptBytes and encryptLength, which
 * pass straight to the Accumulator.
 */
package app.ble.session;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

public class SignerAdapter extends KeyBase implements KeyedCipher {

    public Accumulator inner;

    public SignerAdapter(byte type, short size) {
        super(type, size);
        this.inner = new Accumulator();
    }

    public SignerAdapter(ECPublicKeyParameters cipherParameters) {
        super(cipherParameters);
        this.inner = new Accumulator();
        this.setParameters(cipherParameters);
    }

    @Override
    public void reset() {
        super.reset();
        this.inner.reset();
    }

    @Override
    public void setParameters(CipherParameters cipherParameters) {
        // A parameter object that is not ECPublicKeyParameters makes the cast throw
        // ClassCastException. Only the point Q is kept, not its domain.
        this.inner.setValue(((ECPublicKeyParameters) cipherParameters).getQ().getEncoded(false));
    }

    @Override
    public void encryptBytes(byte[] input, short offset, short length) {
        this.inner.update(input, offset, length);
    }

    @Override
    public boolean isReady() {
        return this.hasParams() && this.inner.isSet();
    }

    @Override
    public short encryptLength(byte[] output, short offset) {
        return this.inner.finish(output, offset);
    }

    /**
     * Needs both KeyBase parameters and a stored point, otherwise CipherError 0x02 is raised. The
     * stored bytes are decoded on the curve from buildParams.
     */
    @Override
    public CipherParameters getParameters() {
        if (!isReady()) {
            CipherError.fail((short) 0x02);
        }

        ECDomainParameters domain = this.buildParams();
        return new ECPublicKeyParameters(domain.getCurve().decodePoint(inner.getValue((byte) 0x01)), domain);
    }
}
