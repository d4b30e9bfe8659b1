/*
 * Retrofit definitions for reading the current consent versions and recording the guest's
 * acceptance on their app instance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.EulaAcceptanceRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.PolicyVersionsResponse
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path

internal interface LegalConsentApi {
    /**
     * Needs no token or parameters; both calls return Response so callers can inspect the status.
     */
    @GET("guest/consent-version")
    suspend fun getConsentVersion() : Response<PolicyVersionsResponse>

    /**
     * The guest id and app instance id fill the path, and the accepted EULA and privacy versions
     * go in the body.
     */
    @PATCH("guest/guest/{guestId}/app-instance/{appInstance}")
    suspend fun updateGuestAppInstance(
        @Path("guestId") id: String,
        @Path("appInstance") appInstanceID: String,
        @Header("Authorization") authToken: String,
        @Body body: EulaAcceptanceRequest
    ): Response<AppInstanceEnvelope>
}
