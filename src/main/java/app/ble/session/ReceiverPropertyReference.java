package app.ble.session;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ReceiverPropertyReference extends MutablePropertyReference0 {
    public ReceiverPropertyReference(BleReaderManager receiver) {
        super(receiver);
    }

    @Override
    public Object get() {
        return BleReaderManager.getRequiredActiveDevice((BleReaderManager) this.receiver);
    }

    @Override
    public String getName() {
        return TextCodec.decodeSimple("", '\u00a0', '\u0002');
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BleReaderManager.class);
    }

    @Override
    public String getSignature() {
        return TextCodec.decodeText("", '"', '_', '\u0002');
    }

    public void set(Object value) {
        BleReaderManager.setScanController((BleReaderManager) this.receiver, (BleScanController) value);
    }
}
