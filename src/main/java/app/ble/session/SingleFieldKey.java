/*
 * Key that holds one big number in an Accumulator, filled either from the D value of EC private
 * parameters or in byte chunks, and read back whole through finishBytes. getParameters rebuilds EC
 * private parameters from that value plus whatever buildParams returns.
 */
package app.ble.session;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;

/**
 * Uses one parameter coordinate.
 */
public class SingleFieldKey extends KeyBase implements CipherStream {
    public Accumulator coordinate;

    public SingleFieldKey(byte keyType, short keySize) {
        super(keyType, keySize);
        coordinate = new Accumulator();
    }

    public SingleFieldKey(ECPrivateKeyParameters parameters) {
        super(parameters);
        coordinate = new Accumulator();
        // The accumulator must exist before this call, since setParameters writes into it.
        setParameters(parameters);
    }

    @Override
    public void updateBytes(byte[] buffer, short offset, short length) {
        coordinate.update(buffer, offset, length);
    }

    @Override
    public void reset() {
        super.reset();
        coordinate.reset();
    }

    @Override
    public void setParameters(CipherParameters parameters) {
        coordinate.setValue(((ECPrivateKeyParameters) parameters).getD());
    }

    @Override
    public short finishBytes(byte[] buffer, short offset) {
        return coordinate.finish(buffer, offset);
    }

    @Override
    public boolean isReady() {
        return hasParams() && coordinate.isSet();
    }

    @Override
    public CipherParameters getParameters() {
        if (!isReady()) {
            // Both the inherited parameters and the value must be present, or the call fails with
            // status 2.
            CipherError.fail((short) 2);
        }
        return new ECPrivateKeyParameters(coordinate.getValue(), buildParams());
    }
}
