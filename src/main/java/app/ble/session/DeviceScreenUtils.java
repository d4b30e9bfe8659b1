package app.ble.session;

import android.content.Context;
import android.os.PowerManager;

public final class DeviceScreenUtils {
    private DeviceScreenUtils() {
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(TextCodec.decodeText("", '\u0093', '\u001f',
        '\u0003'))).isInteractive();
    }
}
