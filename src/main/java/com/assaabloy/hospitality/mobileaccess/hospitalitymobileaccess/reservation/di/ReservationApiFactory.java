/*
 * Dagger factory that builds the ReservationAPI by passing a Retrofit instance to
 * ReservationModule.createReservationApi and checking that the result is not null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.di;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.api.ReservationAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReservationApiFactory implements Factory<ReservationAPI> {
    private final ReservationModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ReservationApiFactory(ReservationModule module,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ReservationAPI get() {
        // Retrofit is pulled from its provider on every call, and the module is asked again each
        // time, so this factory caches nothing.
        return createReservationApi(module, retrofitProvider.get());
    }

    public static ReservationApiFactory create(ReservationModule module,
            Provider<Retrofit> retrofitProvider) {
        return new ReservationApiFactory(module, retrofitProvider);
    }

    public static ReservationAPI createReservationApi(ReservationModule instance,
            Retrofit retrofit) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null API never reaches callers.
        return Preconditions.checkNotNullFromProvides(instance.createReservationApi(retrofit));
    }
}
