package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies AssignmentStorage through StorageModule.provideAssignmentStorage. A new instance is built
 * on each call, and the context is resolved when the instance is requested.
 */
public final class DeviceStorageFactory implements dagger.internal.Factory<AssignmentStorage> {
    private final StorageModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public DeviceStorageFactory(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public AssignmentStorage get() {
        return proxyProvide(module, contextProvider.get());
    }

    public static DeviceStorageFactory create(StorageModule module, javax.inject.Provider<Context> contextProvider) {
        return new DeviceStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in Preconditions.checkNotNullFromProvides. Keep this call path
     * unchanged so every provided instance goes through the same wrapper.
     */
    public static AssignmentStorage proxyProvide(StorageModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssignmentStorage(context));
    }
}
