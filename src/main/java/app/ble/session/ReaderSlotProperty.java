package app.ble.session;

import kotlin.e.b.o;
import kotlin.e.b.s;
import kotlin.h.d_2;

public final class ReaderSlotProperty extends o {
    public ReaderSlotProperty(BleReaderManager bleReaderManager) {
        super(bleReaderManager);
    }

    public Object get() {
        return BleReaderManager.getRequiredActiveDevice((BleReaderManager) this.receiver);
    }

    public void set(Object obj) {
        BleReaderManager.setScanController((BleReaderManager) this.receiver, (BleScanController) obj);
    }

    public String getName() {
        return TextCodec.decodeText("", '\t', '\u00ef', '\u0002');
    }

    public String getSignature() {
        return TextCodec.decodeSimple("", '\u0091', '\u0003');
    }

    public d_2 getOwner() {
        return s.b(BleReaderManager.class);
    }
}
