package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.RestCaller;

/**
 * Builds the RestCaller on top of the GuestService taken from its provider on each provide call.
 */
public final class RestServiceFactory implements a.a.c_2<RestCaller> {
    private final ServiceFactory module;

    private final javax.a.a_2<GuestService> restAdapterProvider;

    public RestServiceFactory(final ServiceFactory module, final javax.a.a_2<GuestService> restAdapterProvider) {
        this.module = module;
        this.restAdapterProvider = restAdapterProvider;
    }

    @Override
    public Object b() {
        return provide();
    }

    public RestCaller provide() {
        return provideInstance(module, restAdapterProvider.b());
    }

    public static RestServiceFactory create(final ServiceFactory module, final javax.a.a_2<GuestService> restAdapterProvider) {
        return new RestServiceFactory(module, restAdapterProvider);
    }

    public static RestCaller provideInstance(final ServiceFactory module, final GuestService guestService) {
        // The module's result is passed through a.a.f.b before it is returned.
        return a.a.f.b(module.createRestClient(guestService));
    }
}
