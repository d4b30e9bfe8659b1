package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util

import android.content.Context
import android.content.res.Resources

/**
 * The resources in the app language chosen in the settings.
 */
fun getResource(context: Context): Resources = LocaleUtils.getLocalizedResources(context)
