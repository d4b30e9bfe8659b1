/*
 * Dagger factory that builds a ReservationsInteractor by handing a ReservationRepository from its
 * provider to ReservationModule.createReservationsInteractor. The constructor and create only
 * store the module and the provider, and all the building happens in get.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.ReservationsInteractor;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository.ReservationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationsInteractorFactory implements Factory<ReservationsInteractor> {
    private final ReservationModule module;

    private final Provider<ReservationRepository> repositoryProvider;

    public ReservationsInteractorFactory(ReservationModule module,
                                         Provider<ReservationRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ReservationsInteractor get() {
        // Each call resolves the repository and calls the module again, so this factory keeps
        // nothing between calls.
        return createReservationsInteractor(module, repositoryProvider.get());
    }

    public static ReservationsInteractorFactory create(ReservationModule module,
                                                       Provider<ReservationRepository> repositoryProvider) {
        return new ReservationsInteractorFactory(module, repositoryProvider);
    }

    public static ReservationsInteractor createReservationsInteractor(ReservationModule instance,
                                                                      ReservationRepository repository) {
        // If the module method returns null, this turns it into a NullPointerException here
        // instead of letting a null interactor be injected.
        return Preconditions.checkNotNullFromProvides(instance.createReservationsInteractor(repository));
    }
}
