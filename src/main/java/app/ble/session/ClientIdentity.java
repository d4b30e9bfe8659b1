package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.DeviceEligibilityException;

/**
 * Base address of the statistics server, from which EventFilterStore fetches its event filter; it is the address
 * ServerUrls gives. While none is known the result is empty, EventFilterStore then builds no URL and keeps its
 * stored filter.
 */
public final class ClientIdentity {
    private ClientIdentity() {
    }

    public static String getClientId(Context context) {
        try {
            return ServerUrls.defaultUrl(context);
        } catch (DeviceEligibilityException e) {
            return "";
        }
    }
}
