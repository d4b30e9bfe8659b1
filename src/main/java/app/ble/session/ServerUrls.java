package app.ble.session;

import android.content.Context;

import com.assaabloy.mobilekeys.api.DeviceEligibilityException;

/**
 * Addresses of the SDK's own servers besides the key server. The statistics (device eligibility) server's address is
 * not in the code, so there is no default to give.
 */
public final class ServerUrls {
    private ServerUrls() {
    }

    public static String defaultUrl(Context context) throws DeviceEligibilityException {
        throw new DeviceEligibilityException("No statistics server address is known");
    }
}
