/*
 * Declares the Retrofit call that lists a guest's reservations for one app instance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.api

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

internal interface ReservationAPI {
    /**
     * Because the result is wrapped in Response, non-2xx answers return normally and are told
     * apart by isSuccessful and code().
     */
    @GET("guest/guest/{guestId}/app-instance/{appInstance}/reservation")
    suspend fun fetchReservations(
        @Header("Authorization") authToken: String,
        @Path("guestId") guestId: String,
        @Path("appInstance") appInstance: String
    ): Response<List<Reservation>>
}
