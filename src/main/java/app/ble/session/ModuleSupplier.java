/*
 * Kotlin zero-argument function object; its invoke returns, through getTable, the BleEventListener
 * that ServiceLocator.INSTANCE provides, and INSTANCE is a shared singleton.
 */
package app.ble.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModuleSupplier extends Lambda implements Function0 {
    public static final ModuleSupplier INSTANCE = new ModuleSupplier();

    public ModuleSupplier() {
        super(0);
    }

    public final BleEventListener getTable() {
        return ServiceLocator.INSTANCE.getService();
    }

    @Override
    public Object invoke() {
        return this.getTable();
    }
}
