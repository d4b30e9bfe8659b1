/*
 * Retrofit definition for asking whether an app build needs a forced update, with every
 * identifying value placed in the URL path.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.UpdateResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface ForceUpdateApi {
    /**
     * Retrofit matches path values by name, so the parameter order need not follow the segment
     * order.
     */
    @GET("guest/app/accommodation-type/{accommodation_type}/app-type/{app_type}/platform/{platform}/version/{version}/app-update")
    suspend fun getAppUpdate(
        @Path("app_type") appType: String,
        @Path("platform") platform: String,
        @Path("accommodation_type") accommodationType: String,
        @Path("version") version: String
    ): Response<UpdateResponse>
}
