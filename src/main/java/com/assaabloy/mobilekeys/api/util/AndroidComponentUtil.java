/*
 * Static helpers around the Android package and activity managers. They read or set a component's
 * explicit enabled state, and they check whether a service class is among the running services.
 * The class cannot be instantiated.
 */
package com.assaabloy.mobilekeys.api.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidComponentUtil
{
    private static final Logger LOGGER = LoggerFactory.getLogger(AndroidComponentUtil.class);

    private AndroidComponentUtil()
    {

    }

    /**
     * Only an explicitly set enabled state counts. A component still in its manifest default state
     * returns COMPONENT_ENABLED_STATE_DEFAULT, so this yields false for it.
     */
    public static boolean isComponentEnabled(Context context, Class<?> clazz)
    {
        ComponentName receiver = new ComponentName(context, clazz);
        return PackageManager.COMPONENT_ENABLED_STATE_ENABLED == context.getPackageManager().getComponentEnabledSetting(receiver);
    }


    public static boolean isServiceRunning(Context context, Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform reports. A match is made
        // on the class name alone, with no check of the package that owns it.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes an explicit state, so afterwards isComponentEnabled returns the value of enable.
     */
    public static void toggleComponent(Context context, Class<?> clazz, boolean enable)
    {
        ComponentName myReceiver = new ComponentName(context, clazz);

        int value = enable ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        // DONT_KILL_APP flag allows the component state to change
        // without the application being killed
        context.getPackageManager().setComponentEnabledSetting(myReceiver, value,
                PackageManager.DONT_KILL_APP);
    }
}
