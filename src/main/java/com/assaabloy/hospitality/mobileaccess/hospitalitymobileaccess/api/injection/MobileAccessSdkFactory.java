/*
 * Supplies the MobileAccessApi through the Dagger Factory interface. Each get() takes a
 * MobileKeyManager and a GuestApiClient from their providers and passes both to the module's
 * createMobileKeyApi. This joins the key-manager branch and the REST branch built by the other
 * factories here, with no caching at this level.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;

public final class MobileAccessSdkFactory implements dagger.internal.Factory<MobileAccessApi> {
    private final ServiceFactory module;

    private final javax.inject.Provider<MobileKeyManager> managerProvider;

    private final javax.inject.Provider<GuestApiClient> restClientProvider;

    public MobileAccessSdkFactory(final ServiceFactory module, final javax.inject.Provider<MobileKeyManager> managerProvider, final javax.inject.Provider<GuestApiClient> restClientProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
        this.restClientProvider = restClientProvider;
    }

    @Override
    public MobileAccessApi get() {
        return provide();
    }

    public MobileAccessApi provide() {
        // The manager provider is resolved before the REST client provider, and both are resolved
        // on every call.
        return provideInstance(module, managerProvider.get(), restClientProvider.get());
    }

    public static MobileAccessSdkFactory create(final ServiceFactory module, final javax.inject.Provider<MobileKeyManager> managerProvider, final javax.inject.Provider<GuestApiClient> restClientProvider) {
        // Static constructor that gives the same result as calling new with the module and both
        // providers.
        return new MobileAccessSdkFactory(module, managerProvider, restClientProvider);
    }

    /**
     * Static so callers that already hold both dependencies can skip the providers; a null from
     * the module throws NullPointerException.
     */
    public static MobileAccessApi provideInstance(final ServiceFactory module, final MobileKeyManager manager,
            final GuestApiClient restClient) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createMobileKeyApi(manager, restClient));
    }
}
