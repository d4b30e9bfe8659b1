/*
 * Dagger factory for ReservationViewModel. It keeps one provider for each constructor dependency.
 * On each get, it asks every provider for a value and passes the values in a fixed order to the
 * view model constructor. The static create method builds the factory from the providers, and the
 * static newInstance builds a view model directly from ready values without using any provider.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, so this object can be used wherever a Provider
 * of ReservationViewModel is expected.
 */
public final class ReservationViewModelFactory implements Factory<ReservationViewModel> {
    private final Provider<MobileKeysUpdater> mobileKeysUpdaterProvider;

    private final Provider<ReservationsInteractor> reservationsInteractorProvider;

    private final Provider<ReservationStorage> reservationStorageProvider;

    private final Provider<AssignmentStorage> assignmentStorageProvider;

    private final Provider<LockInfoStorage> lockInfoStorageProvider;

    private final Provider<NotificationScheduler> notificationSchedulerProvider;

    private final Provider<MobileKeyMapper> mobileKeyMapperProvider;

    /**
     * Despite its name, this field is the provider of the SchedulerProvider dependency, not a
     * scheduler itself. It is passed as the last argument.
     */
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * The constructor only stores the eight providers without calling them, so no dependency is
     * created until get runs.
     */
    public ReservationViewModelFactory(Provider<MobileKeysUpdater> mobileKeysUpdaterProvider,
                                       Provider<ReservationsInteractor> reservationsInteractorProvider,
                                       Provider<ReservationStorage> reservationStorageProvider,
                                       Provider<AssignmentStorage> assignmentStorageProvider,
                                       Provider<LockInfoStorage> lockInfoStorageProvider,
                                       Provider<NotificationScheduler> notificationSchedulerProvider,
                                       Provider<MobileKeyMapper> mobileKeyMapperProvider,
                                       Provider<SchedulerProvider> schedulerProvider) {
        this.mobileKeysUpdaterProvider = mobileKeysUpdaterProvider;
        this.reservationsInteractorProvider = reservationsInteractorProvider;
        this.reservationStorageProvider = reservationStorageProvider;
        this.assignmentStorageProvider = assignmentStorageProvider;
        this.lockInfoStorageProvider = lockInfoStorageProvider;
        this.notificationSchedulerProvider = notificationSchedulerProvider;
        this.mobileKeyMapperProvider = mobileKeyMapperProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ReservationViewModel get() {
        // Each call pulls a value from every provider and builds a new ReservationViewModel.
        // Whether the dependencies themselves are new or shared depends on how each provider is
        // bound. A null from a provider is passed straight through, because nothing here checks
        // for it.
        return newInstance(mobileKeysUpdaterProvider.get(), reservationsInteractorProvider.get(), reservationStorageProvider.get(), assignmentStorageProvider.get(), lockInfoStorageProvider.get(), notificationSchedulerProvider.get(), mobileKeyMapperProvider.get(), schedulerProvider.get());
    }

    /**
     * This static entry point does the same as the constructor and takes the same eight providers
     * in the same order.
     */
    public static ReservationViewModelFactory create(Provider<MobileKeysUpdater> mobileKeysUpdaterProvider,
                                                     Provider<ReservationsInteractor> reservationsInteractorProvider,
                                                     Provider<ReservationStorage> reservationStorageProvider,
                                                     Provider<AssignmentStorage> assignmentStorageProvider,
                                                     Provider<LockInfoStorage> lockInfoStorageProvider,
                                                     Provider<NotificationScheduler> notificationSchedulerProvider,
                                                     Provider<MobileKeyMapper> mobileKeyMapperProvider,
                                                     Provider<SchedulerProvider> schedulerProvider) {
        return new ReservationViewModelFactory(mobileKeysUpdaterProvider, reservationsInteractorProvider, reservationStorageProvider, assignmentStorageProvider, lockInfoStorageProvider, notificationSchedulerProvider, mobileKeyMapperProvider, schedulerProvider);
    }

    /**
     * Builds the view model from dependencies that are already resolved, without going through the
     * providers. get delegates here, so both paths share one constructor call.
     */
    public static ReservationViewModel newInstance(MobileKeysUpdater mobileKeysUpdater,
                                                   ReservationsInteractor reservationsInteractor, ReservationStorage reservationStorage, AssignmentStorage assignmentStorage, LockInfoStorage lockInfoStorage, NotificationScheduler notificationScheduler, MobileKeyMapper mobileKeyMapper, SchedulerProvider scheduler) {
        return new ReservationViewModel(mobileKeysUpdater, reservationsInteractor, reservationStorage, assignmentStorage, lockInfoStorage, notificationScheduler, mobileKeyMapper, scheduler);
    }
}
