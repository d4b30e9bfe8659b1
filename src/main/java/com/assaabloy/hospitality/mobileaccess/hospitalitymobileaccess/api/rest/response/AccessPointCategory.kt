/*
 * Maps the server's hyphenated category strings to constants through Gson, and keeps the same
 * string in doorCategory.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response

import com.google.gson.annotations.SerializedName

enum class AccessPointCategory(val doorCategory: String) {

    @SerializedName("COMMON-ACCESS-POINT")
    COMMONACCESSPOINT("COMMON-ACCESS-POINT"),
    @SerializedName("ENTRANCE-ACCESS-POINT")
    ENTRANCEACCESSPOINT("ENTRANCE-ACCESS-POINT")

}
