/*
 * Asks the reservations interactor whether the user is verified and turns the answer into
 * observable state for a screen. On success the returned bookings are written to reservation and
 * lock-info storage, a check-in notification is scheduled from the stored active reservations, and
 * the bookings are posted to reservations. On failure only the error is posted to errors.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage

import kotlinx.coroutines.launch

internal class AwaitingConfirmationViewModel(
    private val reservationStorage: ReservationStorage,
    private val lockInfoStorage: LockInfoStorage,
    private val notificationScheduler: NotificationScheduler,
    private val reservationsInteractor: ReservationsInteractor
) : ViewModel() {

    /**
     * Created on first access. The public property exposes it read-only, so only this class can
     * post to it; errorLiveData below follows the same pattern.
     */
    private val reservationsLiveData by lazy { MutableLiveData<List<Booking>>() }
    val reservations: LiveData<List<Booking>>
        get() = reservationsLiveData

    private val errorLiveData by lazy { MutableLiveData<HMAException>() }
    val errors: LiveData<HMAException>
        get() = errorLiveData

    /**
     * Runs in viewModelScope, so the work is cancelled when the view model is cleared. It returns
     * nothing, and results reach the caller only through the two LiveData streams; postValue
     * allows them to be set from any thread.
     */
    fun isUserVerified() {
        viewModelScope.launch {
            reservationsInteractor.isUserVerified().also { result ->
                if (result.hasError.not()) {
                    storeReservations(result.reservations)
                    // Must come after storeReservations, because scheduleNotification reads its
                    // booking from reservationStorage rather than from the result.
                    scheduleNotification()
                    reservationsLiveData.postValue(result.reservations)
                } else {
                    errorLiveData.postValue(result.error)
                }
            }
        }
    }

    private fun storeReservations(reservations: List<Booking>?) {
        reservationStorage.setReservations(reservations)
        lockInfoStorage.saveLockInfosFromReservations(reservations)
    }

    private fun scheduleNotification() {
        val activeReservation = reservationStorage.getActiveReservations().nextBooking()
        // When no booking comes back, no notification is scheduled.
        activeReservation?.let { notificationScheduler.scheduleCheckIn(activeReservation) }
    }
}
