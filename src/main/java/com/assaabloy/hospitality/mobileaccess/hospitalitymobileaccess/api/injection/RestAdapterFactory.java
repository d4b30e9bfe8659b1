/*
 * Supplies a GuestService by passing the Retrofit instance from its provider to the module's
 * createRestServiceProtocol. It is the first link in a chain: RestServiceFactory wraps this
 * GuestService in a RestCaller, and RestClientFactory then wraps that RestCaller in a
 * GuestApiClient.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestService;

import retrofit2.Retrofit;

public final class RestAdapterFactory implements dagger.internal.Factory<GuestService> {
    private final ServiceFactory module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public RestAdapterFactory(final ServiceFactory module, final javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GuestService get() {
        return provide();
    }

    public GuestService provide() {
        // The Retrofit provider is asked again on each call, so this factory neither caches nor
        // shares the result.
        return provideInstance(module, retrofitProvider.get());
    }

    public static RestAdapterFactory create(final ServiceFactory module, final javax.inject.Provider<Retrofit> retrofitProvider) {
        return new RestAdapterFactory(module, retrofitProvider);
    }

    /**
     * Static so a caller that already holds a Retrofit can build the service directly; a null from
     * the module throws NullPointerException.
     */
    public static GuestService provideInstance(final ServiceFactory module, final Retrofit retrofit) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRestServiceProtocol(retrofit));
    }
}
