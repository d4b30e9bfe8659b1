package app.ble.session;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReaderSlotProperty extends MutablePropertyReference0 {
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

    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BleReaderManager.class);
    }
}
