package app.ble.session;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReaderStateProperty extends MutablePropertyReference0 {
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

    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BleReaderManager.class);
    }
}
