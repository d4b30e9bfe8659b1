package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;

/**
 * Builds the MobileAccessApi from a MobileKeyManager and GuestApiClient, each fetched from its
 * provider on every provide call.
 */
public final class MobileAccessSdkFactory implements a.a.c_2<MobileAccessApi> {
    private final ServiceFactory module;

    private final javax.a.a_2<MobileKeyManager> managerProvider;

    private final javax.a.a_2<GuestApiClient> restClientProvider;

    public MobileAccessSdkFactory(final ServiceFactory module, final javax.a.a_2<MobileKeyManager> managerProvider, final javax.a.a_2<GuestApiClient> restClientProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
        this.restClientProvider = restClientProvider;
    }

    @Override
    public Object b() {
        return provide();
    }

    public MobileAccessApi provide() {
        // Both providers are asked again on each call, so any reuse depends on how those providers
        // behave.
        return provideInstance(module, managerProvider.b(), restClientProvider.b());
    }

    public static MobileAccessSdkFactory create(final ServiceFactory module, final javax.a.a_2<MobileKeyManager> managerProvider, final javax.a.a_2<GuestApiClient> restClientProvider) {
        return new MobileAccessSdkFactory(module, managerProvider, restClientProvider);
    }

    public static MobileAccessApi provideInstance(final ServiceFactory module, final MobileKeyManager manager,
            final GuestApiClient restClient) {
        // The module's result is passed through a.a.f.b before it is returned.
        return a.a.f.b(module.createMobileKeyApi(manager, restClient));
    }
}
