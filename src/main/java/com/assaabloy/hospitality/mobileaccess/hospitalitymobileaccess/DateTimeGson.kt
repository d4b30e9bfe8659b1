package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess

import com.google.gson.GsonBuilder

/**
 * Registers the Joda DateTime adapter, so REST bodies read and write dates as ISO 8601 strings.
 */
fun registerDateTime(gsonBuilder: GsonBuilder): GsonBuilder {
    return GsonProvider.registerCommonAdapters(gsonBuilder)
}
