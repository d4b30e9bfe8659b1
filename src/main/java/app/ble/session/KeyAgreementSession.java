/*
 * Extends DhKeyAgreement with an Accumulator that holds the public value Y. When built from DSA
 * public parameters, Y is loaded into the accumulator. processBlock and updateBlock pass data
 * straight to the accumulator. getParameters rebuilds DSAPublicKeyParameters from the
 * accumulator's value and the domain parameters held by the superclass, but only once both the
 * superclass and the accumulator are ready.
 */
package app.ble.session;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DSAKeyParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;

public class KeyAgreementSession extends DhKeyAgreement implements BlockCipher {
    public Accumulator agreement = new Accumulator();

    public KeyAgreementSession(DSAPublicKeyParameters params) {
        super(params);
        this.setParameters(params);
    }

    public KeyAgreementSession(short algorithmId) {
        super((byte)7, algorithmId);
    }

    public void reset() {
        super.reset();
        // Both the superclass state and the accumulator are cleared, so isReady is false until
        // parameters and a value are set again.
        this.agreement.reset();
    }

    public void setParameters(CipherParameters params) {
        super.setParameters(params);
        // Only DSAPublicKeyParameters are accepted here; any other CipherParameters type fails the
        // cast with ClassCastException.
        this.agreement.setValue(((DSAPublicKeyParameters)params).getY());
    }

    public short processBlock(byte[] input, short inputOffset) {
        return this.agreement.finish(input, inputOffset);
    }

    public void updateBlock(byte[] input, short inputOffset, short inputLength) {
        this.agreement.update(input, inputOffset, inputLength);
    }

    public boolean isReady() {
        return super.isReady() && this.agreement.isSet();
    }

    public CipherParameters getParameters() {
        if (!this.isReady()) {
            // Reports error code 2 when called before both the superclass and the accumulator are
            // ready.
            CipherError.fail((short)2);
        }

        return new DSAPublicKeyParameters(this.agreement.getValue(), ((DSAKeyParameters)super.getParameters()).getParameters());
    }
}
