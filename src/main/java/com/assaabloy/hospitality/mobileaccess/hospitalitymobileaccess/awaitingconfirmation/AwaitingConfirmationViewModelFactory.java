/*
 * Dagger factory for AwaitingConfirmationViewModel. It keeps four providers, for reservation
 * storage, lock info storage, notification scheduler and reservations interactor. Each get() reads
 * every provider once and passes the values, in that order, to the view model's constructor, so
 * each call returns a new view model. The static create builds the factory from providers. The
 * static newInstance builds a view model straight from ready objects, skipping the providers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new AwaitingConfirmationViewModel from the current values of
 * its four providers.
 */
public final class AwaitingConfirmationViewModelFactory implements Factory<AwaitingConfirmationViewModel> {
    private final Provider<ReservationStorage> reservationStorageProvider;

    private final Provider<LockInfoStorage> lockInfoStorageProvider;

    private final Provider<NotificationScheduler> notificationSchedulerProvider;

    private final Provider<ReservationsInteractor> reservationsInteractorProvider;

    /**
     * The argument order must match get(), create and newInstance, because all four pass the
     * values on by position.
     */
    public AwaitingConfirmationViewModelFactory(
            Provider<ReservationStorage> reservationStorageProvider,
            Provider<LockInfoStorage> lockInfoStorageProvider,
            Provider<NotificationScheduler> notificationSchedulerProvider,
            Provider<ReservationsInteractor> reservationsInteractorProvider) {
        this.reservationStorageProvider = reservationStorageProvider;
        this.lockInfoStorageProvider = lockInfoStorageProvider;
        this.notificationSchedulerProvider = notificationSchedulerProvider;
        this.reservationsInteractorProvider = reservationsInteractorProvider;
    }

    /**
     * A provider that returns a new object on each call gives every view model its own copy of
     * that dependency.
     */
    @Override
    public AwaitingConfirmationViewModel get() {
        return newInstance(
                reservationStorageProvider.get(),
                lockInfoStorageProvider.get(),
                notificationSchedulerProvider.get(),
                reservationsInteractorProvider.get());
    }

    /**
     * Same as the constructor, kept as a static entry point for the component.
     */
    public static AwaitingConfirmationViewModelFactory create(
            Provider<ReservationStorage> reservationStorageProvider,
            Provider<LockInfoStorage> lockInfoStorageProvider,
            Provider<NotificationScheduler> notificationSchedulerProvider,
            Provider<ReservationsInteractor> reservationsInteractorProvider) {
        return new AwaitingConfirmationViewModelFactory(reservationStorageProvider, lockInfoStorageProvider,
                notificationSchedulerProvider, reservationsInteractorProvider);
    }

    /**
     * The fast path for callers that already hold the four dependencies. Because the factory hands
     * its values on without checking them, a null is passed straight to the view model.
     */
    public static AwaitingConfirmationViewModel newInstance(
            ReservationStorage reservationStorage,
            LockInfoStorage lockInfoStorage,
            NotificationScheduler notificationScheduler,
            ReservationsInteractor reservationsInteractor) {
        return new AwaitingConfirmationViewModel(reservationStorage, lockInfoStorage, notificationScheduler,
                reservationsInteractor);
    }
}
