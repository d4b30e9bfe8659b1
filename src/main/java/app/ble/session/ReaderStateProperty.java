package app.ble.session;

import kotlin.e.b.o;
import kotlin.e.b.s;
import kotlin.h.d_2;

public final class ReaderStateProperty extends o {
    public ReaderStateProperty(BleReaderManager bleReaderManager) {
        super(bleReaderManager);
    }

    public Object get() {
        return BleReaderManager.getRequiredActiveDevice((BleReaderManager) this.receiver);
    }

    public void set(Object obj) {
        BleReaderManager.setScanController((BleReaderManager) this.receiver, (BleScanController) obj);
    }

    public String getName() {
        return TextCodec.decodeSimple("", '\f', '\u0001');
    }

    public String getSignature() {
        return TextCodec.decodeText("", '\u00f0', '\u009a', '\u0003');
    }

    public d_2 getOwner() {
        return s.b(BleReaderManager.class);
    }
}
