/*
 * Outcome handed out by the interactor: either a booking list or an error. hasError is derived
 * from the error, not stored.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException

class ReservationsState(
    val reservations: List<Booking>? = null,
    val error: HMAException? = null
) {
    val hasError: Boolean
        get() = error != null
}
