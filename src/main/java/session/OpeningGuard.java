package session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.internal.DoOpenNetworkAction;

/**
 * Runs an opening request: a network opening is handed to {@code openNetwork} at once.
 */
public final class OpeningGuard {

    private OpeningGuard() {
    }

    /**
     * @return true when the opening is to be made over BLE by the caller.
     */
    public static boolean checkOpening(Context context, OpeningTrigger trigger, OpeningType openingType, Reader reader,
                                       DoOpenNetworkAction openNetwork, Runnable onNone) {
        final boolean[] overBle = {false};
        OpeningRequester.requestOpening(context, trigger, openingType, reader, (r, type, useNetwork) -> {
            if (useNetwork) {
                openNetwork.run(r, type, true);
            } else {
                overBle[0] = true;
            }
        }, onNone);
        return overBle[0];
    }
}
