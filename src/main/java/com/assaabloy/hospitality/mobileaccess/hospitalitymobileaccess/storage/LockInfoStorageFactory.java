/*
 * Dagger factory that hands out LockInfoStorage by calling StorageModule.provideLockInfoStorage
 * with a context taken from the provider at each get, so each call yields a new instance and not
 * the one from LockInfoStorage.getInstance.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

public final class LockInfoStorageFactory implements dagger.internal.Factory<LockInfoStorage> {
    private final StorageModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public LockInfoStorageFactory(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public LockInfoStorage get() {
        return proxyProvide(module, contextProvider.get());
    }

    public static LockInfoStorageFactory create(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        return new LockInfoStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in Preconditions.checkNotNullFromProvides. Keep this call path
     * unchanged so every provided instance goes through the same wrapper.
     */
    public static LockInfoStorage proxyProvide(StorageModule instance, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // null is not passed on to the class being injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLockInfoStorage(context));
    }
}
