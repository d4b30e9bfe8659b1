package app.ble.session;

import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ManagerPropertyRef extends MutablePropertyReference0 {
    public ManagerPropertyRef(BleReaderManager bleReaderManager) {
        super(bleReaderManager);
    }

    @Override
    public Object get() {
        return BleReaderManager.getRequiredActiveDevice((BleReaderManager) receiver);
    }

    @Override
    public String getName() {
        return TextCodec.decodeSimple("", '\u00f5', '\0');
    }

    @Override
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BleReaderManager.class);
    }

    @Override
    public String getSignature() {
        return TextCodec.decodeSimple("", '\u0095', '\u0003');
    }

    public void set(Object obj) {
        BleReaderManager.setRequiredActiveDevice((BleReaderManager) receiver, (BleScanController) obj);
    }
}
