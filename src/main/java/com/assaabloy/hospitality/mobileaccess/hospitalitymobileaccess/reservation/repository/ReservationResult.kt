/*
 * Raw outcome of a reservation request. The list and the error are set independently, so callers
 * check hasError first.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation

class ReservationResult (
    val reservations: List<Reservation>? = null,
    val error: HMAException? = null
) {
    val hasError: Boolean
        get() = error != null
}
