package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies SessionStorage through StorageModule.provideReservationWatcher. A new instance is built
 * on each call, and the context is resolved when the instance is requested.
 */
public final class ReservationWatcherFactory implements a.a.c_2<SessionStorage> {
    private final StorageModule module;
    private final javax.a.a_2<Context> contextProvider;

    public ReservationWatcherFactory(StorageModule module, javax.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionStorage b() {
        return get();
    }

    public SessionStorage get() {
        return proxyProvide(module, contextProvider.b());
    }

    public static ReservationWatcherFactory create(StorageModule module, javax.a.a_2<Context> contextProvider) {
        return new ReservationWatcherFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in a.a.f.b. Keep this call path unchanged so every provided instance
     * goes through the same wrapper.
     */
    public static SessionStorage proxyProvide(StorageModule instance, Context context) {
        return a.a.f.b(instance.provideReservationWatcher(context));
    }
}
