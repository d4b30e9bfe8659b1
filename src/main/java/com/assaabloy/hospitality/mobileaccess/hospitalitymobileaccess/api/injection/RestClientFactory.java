package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;

/**
 * Builds the GuestApiClient on top of a RestCaller taken from its provider on each provide call.
 */
public final class RestClientFactory implements a.a.c_2<GuestApiClient> {
    private final ServiceFactory module;

    private final javax.a.a_2<RestCaller> restServiceProvider;

    public RestClientFactory(final ServiceFactory module, final javax.a.a_2<RestCaller> restServiceProvider) {
        this.module = module;
        this.restServiceProvider = restServiceProvider;
    }

    @Override
    public Object b() {
        return provide();
    }

    public GuestApiClient provide() {
        return provideInstance(module, restServiceProvider.b());
    }

    public static RestClientFactory create(final ServiceFactory module, final javax.a.a_2<RestCaller> restServiceProvider) {
        return new RestClientFactory(module, restServiceProvider);
    }

    public static GuestApiClient provideInstance(final ServiceFactory module, final RestCaller restCaller) {
        // The module's result is passed through a.a.f.b before it is returned.
        return a.a.f.b(module.createRestApi(restCaller));
    }
}
