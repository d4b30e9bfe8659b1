package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.ResourceEnvelope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.ArrivalRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.DeviceRegistrationRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.PushDeviceRequest
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Credential
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

typealias RestServiceProtocol = GuestService

/**
 * Guest endpoints called by GuestApiClient through RestCaller. Calls are executed synchronously;
 * the write calls answer with an envelope whose location is then polled with getResource.
 */
interface GuestService {
    /**
     * Registration has no token yet, so this is the only call without an Authorization header.
     */
    @POST("guest/guest")
    fun createGuest(
        @Body body: DeviceRegistrationRequest
    ): Call<GuestToken>

    @DELETE("guest/guest/{guestId}/app-instance/{appInstance}")
    fun deleteAppInstance(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String
    ): Call<AppInstanceEnvelope>

    @PATCH("guest/guest/{guestId}/app-instance/{appInstance}")
    fun updateAppInstance(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String,
        @Body body: PushDeviceRequest
    ): Call<AppInstanceEnvelope>

    /**
     * Asks for the invitation code the keys SDK needs to set up this app instance as an endpoint.
     */
    @POST("guest/guest/{guestId}/app-instance/{appInstance}/invitation")
    fun createInvitation(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String
    ): Call<AppInstanceEnvelope>

    @GET("guest/guest/{guestId}/app-instance/{appInstance}/assignment")
    fun getAssignments(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String
    ): Call<List<Credential>>

    @POST("guest/guest/{guestId}/app-instance/{appInstance}/assignment/{assignmentId}")
    fun updateAssignment(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String,
        @Path("assignmentId") assignmentId: String
    ): Call<AppInstanceEnvelope>

    /**
     * Sends the arrival time; requestKey asks the hotel for the key in the same call.
     */
    @PATCH("guest/guest/{guestId}/app-instance/{appInstance}/reservation/{reservationId}")
    fun updateReservation(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String,
        @Path("reservationId") reservationId: String,
        @Query("requestKey") requestKey: Boolean,
        @Body body: ArrivalRequest
    ): Call<AppInstanceEnvelope>

    /**
     * The location is marked encoded, so its slashes reach the path unescaped.
     */
    @GET("guest/{atomlink}")
    fun getResource(
        @Header("Authorization") authToken: String,
        @Path(value = "atomlink", encoded = true) atomlink: String
    ): Call<ResourceEnvelope>
}
