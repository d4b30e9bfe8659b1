package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response

import com.google.gson.annotations.SerializedName

/**
 * Filled by Gson from JSON. The private setters stop app code from changing fields; every field
 * stays null when its key is missing.
 */
class AccessPointDto {
    @SerializedName("id")
    var id: Int? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("location")
    var location: HotelLocation? = null
        private set

    /** A room door is named after its room number. */
    val number: String? get() = name
}
