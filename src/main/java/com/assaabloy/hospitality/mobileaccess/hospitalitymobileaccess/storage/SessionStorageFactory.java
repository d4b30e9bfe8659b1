package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies LegalConsentStorage through StorageModule.provideSessionStorage, despite the class
 * name. A new instance is built on each call.
 */
public final class SessionStorageFactory implements a.a.c_2<LegalConsentStorage> {
    private final StorageModule module;
    private final javax.a.a_2<Context> contextProvider;

    public SessionStorageFactory(StorageModule module, javax.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LegalConsentStorage b() {
        return get();
    }

    public LegalConsentStorage get() {
        return proxyProvide(module, contextProvider.b());
    }

    public static SessionStorageFactory create(StorageModule module, javax.a.a_2<Context> contextProvider) {
        return new SessionStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in a.a.f.b. Keep this call path unchanged so every provided instance
     * goes through the same wrapper.
     */
    public static LegalConsentStorage proxyProvide(StorageModule instance, Context context) {
        return a.a.f.b(instance.provideSessionStorage(context));
    }
}
