/*
 * Retrofit definition for polling an atom link with the guest's token. It returns the parsed
 * status directly rather than a Response wrapper, so non-2xx replies throw instead of returning.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.StatusResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * The link is inserted with encoded set, so its slashes stay as path separators.
 */
internal interface AtomLinkApi {
    /**
     * Polls the given atom link for its status.
     */
    @GET("guest/{atomlink}")
    suspend fun getAtomLink(
        @Header("Authorization")
        authToken: String,
        @Path(value = "atomlink", encoded = true)
        atomLinkResponse: String?
    ): StatusResponse

}
