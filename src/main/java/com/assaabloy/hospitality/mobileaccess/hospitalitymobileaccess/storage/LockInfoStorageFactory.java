package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies a new LockInfoStorage on each call, separate from the instance held by
 * LockInfoStorage.getInstance.
 */
public final class LockInfoStorageFactory implements a.a.c_2<LockInfoStorage> {
    private final StorageModule module;
    private final javax.a.a_2<Context> contextProvider;

    public LockInfoStorageFactory(StorageModule module, javax.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LockInfoStorage b() {
        return get();
    }

    public LockInfoStorage get() {
        return proxyProvide(module, contextProvider.b());
    }

    public static LockInfoStorageFactory create(StorageModule module, javax.a.a_2<Context> contextProvider) {
        return new LockInfoStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in a.a.f.b. Keep this call path unchanged so every provided instance
     * goes through the same wrapper.
     */
    public static LockInfoStorage proxyProvide(StorageModule instance, Context context) {
        return a.a.f.b(instance.provideLockInfoStorage(context));
    }
}
