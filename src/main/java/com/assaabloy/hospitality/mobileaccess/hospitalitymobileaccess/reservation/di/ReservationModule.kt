/*
 * Factory methods that wire the reservation layer. Retrofit supplies the API implementation, and a
 * repository passed in is wrapped in an interactor.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.api.ReservationAPI
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepository
import retrofit2.Retrofit

internal class ReservationModule {
    /**
     * Retrofit builds the implementation from the interface's annotations, using whatever base URL
     * and converters the given instance carries.
     */
    fun createReservationApi(
        retrofit: Retrofit
    ): ReservationAPI = retrofit.create(
        ReservationAPI::class.java
    )

    fun createReservationsInteractor(
        reservationRepository: ReservationRepository
    ): ReservationsInteractor = ReservationsInteractor(
        reservationRepository = reservationRepository
    )
}
