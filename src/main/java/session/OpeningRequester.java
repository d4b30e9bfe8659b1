package session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.internal.DoOpenNetworkAction;

/**
 * Chooses the channel of an opening from the trigger's connection mode and network condition.
 */
public final class OpeningRequester {

    private OpeningRequester() {
    }

    /**
     * Calls {@code openAction} with {@code true} when the opening goes to the reader's network address,
     * with {@code false} when it goes over BLE, or runs {@code onNone} when the trigger allows the network
     * only and the reader has no network address.
     */
    public static void requestOpening(Context context, OpeningTrigger trigger, OpeningType openingType, Reader reader,
                                      DoOpenNetworkAction openAction, Runnable onNone) {
        OpeningTrigger.ConnectionMode mode = trigger.getConnectionMode();
        OpeningTrigger.NetworkCondition condition = trigger.getNetworkCondition();
        boolean useNetwork = mode != OpeningTrigger.ConnectionMode.BLE_ONLY
                && reader.isNetworkSupported()
                && (condition == null || condition.shoudlUseNetwork(reader));
        if (useNetwork) {
            openAction.run(reader, openingType, true);
        } else if (mode == OpeningTrigger.ConnectionMode.NETWORK_ONLY) {
            if (onNone != null) {
                onNone.run();
            }
        } else {
            openAction.run(reader, openingType, false);
        }
    }
}
