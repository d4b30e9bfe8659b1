/*
 * Holds one process-wide switch that starts off and can only be turned on.
 */
package app.ble.session;

public class FeatureFlags {

    public static boolean enabled = false;

    private FeatureFlags() {

    }

    public static void enable(){
        enabled  = true;
    }
}
