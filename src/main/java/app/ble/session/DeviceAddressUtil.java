/*
 * Returns the device's address, or a TextCodec-decoded fallback when the device or its address is
 * null.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Device;

public final class DeviceAddressUtil {
    public static final String addressOf(Device $this$address) {
        String address = $this$address != null ? $this$address.address() : null;
        return address != null ? address : TextCodec.decodeSimple("", '\u00ba', '\0');
    }
}
