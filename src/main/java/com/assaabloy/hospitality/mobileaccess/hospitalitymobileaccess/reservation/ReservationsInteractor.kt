/*
 * Turns the repository's raw reservation results into the ReservationsState that callers receive.
 * Both public calls share one mapping. An error in the result is passed on, a present list becomes
 * bookings, and a missing list becomes a not-found error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepository
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationResult

internal class ReservationsInteractor(
    private val reservationRepository: ReservationRepository
) {
    /**
     * Makes one request, so a single failed call yields an error state at once.
     */
    suspend fun getReservations(): ReservationsState =
        toReservationsState(reservationRepository.getBaseReservations())

    /**
     * Uses the repository's retrying request, so this can suspend for many seconds before it
     * returns.
     */
    suspend fun isUserVerified(): ReservationsState =
        toReservationsState(reservationRepository.isUserVerified())

    private fun toReservationsState(result: ReservationResult) =
        when {
            // The error check comes first, so an error wins even if a list is also set.
            result.hasError -> ReservationsState(error = result.error)
            // A successful response with no body arrives with null reservations and falls to the
            // not-found branch. An empty list is kept as an empty, error-free state.
            result.reservations != null ->
                ReservationsState(
                    reservations = toReservationItems(result.reservations)
                )
            else -> ReservationsState(
                error = ErrorConverter.fromServerException(
                    RestClientException(RestErrorCode.RESOURCE_NOT_FOUND)
                )
            )
        }

    private fun toReservationItems(list: List<Reservation>):
            List<Booking> = list.map { Booking(it, null) }
}
