/*
 * Supplies a RestCaller by passing the GuestService from its provider to the module's
 * createRestClient. It sits between RestAdapterFactory, which builds the GuestService, and
 * RestClientFactory, which uses this RestCaller. Nothing is cached, so each get() asks the module
 * again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;

public final class RestServiceFactory implements dagger.internal.Factory<RestCaller> {
    private final ServiceFactory module;

    private final javax.inject.Provider<GuestService> restAdapterProvider;

    public RestServiceFactory(final ServiceFactory module, final javax.inject.Provider<GuestService> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public RestCaller get() {
        return provide();
    }

    public RestCaller provide() {
        // The GuestService provider is resolved on every call, so whether the service is shared
        // depends on how that provider is wired.
        return provideInstance(module, restAdapterProvider.get());
    }

    public static RestServiceFactory create(final ServiceFactory module, final javax.inject.Provider<GuestService> restAdapterProvider) {
        return new RestServiceFactory(module, restAdapterProvider);
    }

    /**
     * Static so a caller that already holds a GuestService can build directly; a null from
     * createRestClient throws NullPointerException.
     */
    public static RestCaller provideInstance(final ServiceFactory module, final GuestService guestService) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRestClient(guestService));
    }
}
