/*
 * Supplies a MobileKeyManager through the Dagger Factory interface. get delegates to provide,
 * which takes a fresh Context and LockServiceCodeList from the providers on each call and passes
 * them, with the module, to createMobileKeySetupApi. Nothing is cached here, so each get() asks
 * the module again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;

public final class ManagerFactory implements dagger.internal.Factory<MobileKeyManager> {
    private final ServiceFactory module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<LockServiceCodeList> serviceConfigProvider;

    public ManagerFactory(final ServiceFactory module, final javax.inject.Provider<Context> contextProvider, final javax.inject.Provider<LockServiceCodeList> serviceConfigProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceConfigProvider = serviceConfigProvider;
    }

    @Override
    public MobileKeyManager get() {
        return provide();
    }

    public MobileKeyManager provide() {
        // Both providers are resolved on every call, in the order context then service config.
        return provideInstance(module, contextProvider.get(), serviceConfigProvider.get());
    }

    /**
     * Static constructor that gives the same result as calling new with these three arguments.
     */
    public static ManagerFactory create(final ServiceFactory module, final javax.inject.Provider<Context> contextProvider, final javax.inject.Provider<LockServiceCodeList> serviceConfigProvider) {
        return new ManagerFactory(module, contextProvider, serviceConfigProvider);
    }

    /**
     * Static so a caller that already holds the resolved dependencies can build a manager without
     * providers; a null from the module throws NullPointerException instead of being returned.
     */
    public static MobileKeyManager provideInstance(final ServiceFactory module, final Context context,
            final LockServiceCodeList serviceConfig) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createMobileKeySetupApi(context, serviceConfig));
    }
}
