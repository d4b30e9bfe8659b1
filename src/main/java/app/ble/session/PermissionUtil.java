/*
 * Reports whether a permission is granted, using checkSelfPermission from API 23 on and
 * checkCallingOrSelfPermission before; a result of 0 means granted.
 */
package app.ble.session;

import android.content.Context;
import android.os.Build;

public class PermissionUtil {
    private PermissionUtil() {
    }

    public static final boolean hasPermission(Context context, String permission) {
        boolean granted;
        if (Build.VERSION.SDK_INT >= 23) {
            granted = context.checkSelfPermission(permission) == 0;
        } else {
            granted = context.checkCallingOrSelfPermission(permission) == 0;
        }

        return granted;
    }
}
