package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage;

import android.content.Context;

/**
 * Supplies AssignmentStorage through StorageModule.provideDeviceStorage. A new instance is built
 * on each call, and the context is resolved when the instance is requested.
 */
public final class DeviceStorageFactory implements a.a.c_2<AssignmentStorage> {
    private final StorageModule module;
    private final javax.a.a_2<Context> contextProvider;

    public DeviceStorageFactory(StorageModule module, javax.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssignmentStorage b() {
        return get();
    }

    public AssignmentStorage get() {
        return proxyProvide(module, contextProvider.b());
    }

    public static DeviceStorageFactory create(StorageModule module, javax.a.a_2<Context> contextProvider) {
        return new DeviceStorageFactory(module, contextProvider);
    }

    /**
     * Wraps the module result in a.a.f.b. Keep this call path unchanged so every provided instance
     * goes through the same wrapper.
     */
    public static AssignmentStorage proxyProvide(StorageModule instance, Context context) {
        return a.a.f.b(instance.provideDeviceStorage(context));
    }
}
