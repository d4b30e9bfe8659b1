/*
 * Supplies a GuestApiClient by passing the RestCaller from its provider to the module's
 * createRestApi. It is the last link after RestAdapterFactory and RestServiceFactory, and its
 * output feeds MobileAccessSdkFactory. Each get() builds through the module again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;

public final class RestClientFactory implements dagger.internal.Factory<GuestApiClient> {
    private final ServiceFactory module;

    private final javax.inject.Provider<RestCaller> restServiceProvider;

    public RestClientFactory(final ServiceFactory module, final javax.inject.Provider<RestCaller> restServiceProvider) {
        this.module = module;
        this.restServiceProvider = restServiceProvider;
    }

    @Override
    public GuestApiClient get() {
        return provide();
    }

    public GuestApiClient provide() {
        // Resolving the RestCaller provider may in turn resolve the GuestService and Retrofit
        // providers, depending on how they are wired.
        return provideInstance(module, restServiceProvider.get());
    }

    public static RestClientFactory create(final ServiceFactory module, final javax.inject.Provider<RestCaller> restServiceProvider) {
        return new RestClientFactory(module, restServiceProvider);
    }

    /**
     * Static so a caller that already holds a RestCaller can skip the provider; a null from
     * createRestApi throws NullPointerException.
     */
    public static GuestApiClient provideInstance(final ServiceFactory module, final RestCaller restCaller) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRestApi(restCaller));
    }
}
