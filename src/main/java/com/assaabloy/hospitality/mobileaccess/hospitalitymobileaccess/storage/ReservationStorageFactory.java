/*
 * Dagger factory that builds a ReservationStorage through StorageModule.provideReservationStorage,
 * with a context fetched at each get. The module makes a new instance each time and the
 * constructor reads the reservations file, so each get does file I/O and returns a separate
 * in-memory copy.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

public final class ReservationStorageFactory implements dagger.internal.Factory<ReservationStorage> {
    private final StorageModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ReservationStorageFactory(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public ReservationStorage get() {
        return proxyProvide(module, contextProvider.get());
    }

    public static ReservationStorageFactory create(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        return new ReservationStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in Preconditions.checkNotNullFromProvides. Keep this call path
     * unchanged so every provided instance goes through the same wrapper.
     */
    public static ReservationStorage proxyProvide(StorageModule instance, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReservationStorage(context));
    }
}
