/*
 * Retrofit definition for saving a hotel's access points with a PATCH call, authorised by a header
 * token and answered with an app instance envelope.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.AccessPointInfo
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path

internal interface AccessPointsApi {
    /**
     * The hotel id fills the path segment, and the list is sent as the request body.
     */
    @PATCH("guest/hotel/{hotel_id}/access-points")
    suspend fun saveAccessPoints(
        @Path("hotel_id") id: String,
        @Header("Authorization") authToken: String,
        @Body body: MutableList<AccessPointInfo>
    ): Response<AppInstanceEnvelope>
}
