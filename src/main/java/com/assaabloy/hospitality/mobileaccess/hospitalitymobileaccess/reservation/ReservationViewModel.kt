/*
 * Backs the reservation screens with two independent loads. getReservations fetches bookings in a
 * coroutine; on success it stores them with their lock info and schedules the next check-in
 * notification, and in every case it publishes the result through reservationsState. observeKeys
 * fetches mobile keys on the RxJava IO scheduler, attaches credential info and key state to each
 * stored reservation and assignment, and reports the outcome through loadedState.
 * createCompositeDisposable must be called before observeKeys or disposeSubscriptions, because the
 * lateinit container is unset until then.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyList
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.MobileKeysEvent
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.SchedulerProvider
import com.assaabloy.mobilekeys.api.MobileKey
import com.assaabloy.mobilekeys.api.MobileKeysException
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch

internal class ReservationViewModel(
        private val mobileKeysTask: MobileKeysUpdater,
        private val reservationsInteractor: ReservationsInteractor,
        private val reservationStorage: ReservationStorage,
        private val assignmentStorage: AssignmentStorage,
        private val lockInfoStorage: LockInfoStorage,
        private val notificationScheduler: NotificationScheduler,
        private val keyFactory: MobileKeyMapper,
        private val scheduler: SchedulerProvider) : ViewModel() {

    /**
     * On failure createKeysObservable fills both fields, an empty list plus the error, so
     * consumers must test error before value.
     */
    class Resource<out T>(val value: T?, val error: HMAException?)

    /**
     * clear() disposes the held subscriptions but keeps the container usable, so observeKeys can
     * subscribe again after disposeSubscriptions.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Written inside the viewModelScope coroutine, which runs on the main dispatcher. It is true
     * from the start of the fetch until the result has been posted.
     */
    private var loading = false
    private val eventBus = EventBus.getDefault()
    private val reservationsLoaded = MutableLiveData<Boolean>()
    private val reservationsLiveData by lazy {
        MutableLiveData<ReservationsState>()
    }

    fun createCompositeDisposable() {
        compositeDisposable = CompositeDisposable()
    }

    fun disposeSubscriptions() {
        compositeDisposable.clear()
    }

    fun getReservations() {
        viewModelScope.launch {
            loading = true
            reservationsInteractor.getReservations().run {
                // Only an UNAUTHORIZED error wipes the stored reservations. Other errors leave the
                // previously saved bookings in place.
                if (hasError) {
                    error?.apply {
                        if (errorCode == ErrorCode.UNAUTHORIZED) {
                            reservationStorage.clear()
                        }
                    }
                } else {
                    // A null reservation list is saved as an empty list, which replaces whatever
                    // was stored before.
                    saveReservations(reservations.orEmpty())
                    scheduleNextNotification()
                }
                // The whole result is posted, error or not, so observers receive error states
                // through reservationsState too.
                reservationsLiveData.postValue(this)
                loading = false
            }
        }
    }

    fun loadReservations() = getReservations()

    fun observeKeys() {
        compositeDisposable.add(
                createKeysObservable()
                        .subscribeOn(scheduler.ioScheduler())
                        .observeOn(scheduler.mainThreadScheduler())
                        .subscribe { keysResource ->
                            keysResource.error?.run {
                                AnalyticsTracker.trackMobileKeysError(MobileKeysEvent.GET_KEYS, this)
                                eventBus.postSticky(this)
                                reservationsLoaded.postValue(false)
                            } ?: run {
                                reservationStorage.reservations.forEach { reservation ->
                                    val key = keysResource.value?.findByCardNumber(reservation.cardNumber)
                                    reservation.key = keyFactory.toCredentialInfo(key)
                                }
                                assignmentStorage.assignments.forEach { assignment ->
                                    val key = keysResource.value?.findByCardNumber(assignment.cardNumber)
                                    assignment.setKey(keyFactory.toCredentialInfo(key))
                                    val keyState = assignment.keyState
                                    // The state is recomputed from whether a matching key exists,
                                    // using the assignment's current key state string.
                                    assignment.setState(createKeyState(key, keyState))
                                }
                                // Posted only after every stored reservation and assignment has
                                // been updated.
                                reservationsLoaded.postValue(true)
                            }
                        }
        )
    }

    val loadedState: LiveData<Boolean>
        get() = reservationsLoaded

    val reservationsState: LiveData<ReservationsState>
        get() = reservationsLiveData

    fun isLoading() = loading

    private fun saveReservations(reservations: List<Booking>) {
        reservationStorage.setReservations(reservations)
        lockInfoStorage.saveLockInfosFromReservations(reservations)
    }

    private fun scheduleNextNotification() {
        // A notification is scheduled only when nextBooking yields a booking.
        reservationStorage.reservations.nextBooking()?.let {
            notificationScheduler.scheduleCheckIn(it)
        }
    }

    /**
     * The body runs only when subscribed, so the key fetch happens on the scheduler given to
     * subscribeOn. A MobileKeysException becomes a Resource rather than onError, so the subscriber
     * always gets exactly one item followed by completion.
     */
    private fun createKeysObservable(): Observable<Resource<MobileKeyList>> =
            Observable.create { emitter ->
                val resource = try {
                    Resource(mobileKeysTask.getMobileKeys(), null)
                } catch (exception: MobileKeysException) {
                    Resource(MobileKeyList(), ErrorConverter.fromMobileKeysException(exception))
                }
                emitter.onNext(resource)
                emitter.onComplete()
            }

    /**
     * Only the first argument depends on the key. For example, a null key with keyState "S"
     * resolves as resolve(false, "S", true).
     */
    private fun createKeyState(key: MobileKey?, keyState: String): ReservationState {
        if (key != null) {
            return ReservationState.resolve(true, keyState, true)
        }
        return ReservationState.resolve(false, keyState, true)
    }
}
