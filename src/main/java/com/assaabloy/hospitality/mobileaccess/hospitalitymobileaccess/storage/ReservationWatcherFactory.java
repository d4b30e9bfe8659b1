package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies SessionStorage through StorageModule.provideSessionStorage. A new instance is built
 * on each call, and the context is resolved when the instance is requested.
 */
public final class ReservationWatcherFactory implements dagger.internal.Factory<SessionStorage> {
    private final StorageModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ReservationWatcherFactory(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public SessionStorage get() {
        return proxyProvide(module, contextProvider.get());
    }

    public static ReservationWatcherFactory create(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        return new ReservationWatcherFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in Preconditions.checkNotNullFromProvides. Keep this call path
     * unchanged so every provided instance goes through the same wrapper.
     */
    public static SessionStorage proxyProvide(StorageModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionStorage(context));
    }
}
