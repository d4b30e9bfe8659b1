package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies LegalConsentStorage through StorageModule.provideLegalConsentStorage, despite the class
 * name. A new instance is built on each call.
 */
public final class SessionStorageFactory implements dagger.internal.Factory<LegalConsentStorage> {
    private final StorageModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public SessionStorageFactory(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public LegalConsentStorage get() {
        return proxyProvide(module, contextProvider.get());
    }

    public static SessionStorageFactory create(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        return new SessionStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in Preconditions.checkNotNullFromProvides. Keep this call path
     * unchanged so every provided instance goes through the same wrapper.
     */
    public static LegalConsentStorage proxyProvide(StorageModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLegalConsentStorage(context));
    }
}
