package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;

/**
 * Builds the MobileKeysUpdater from a MobileKeyManager taken from its provider on each provide
 * call.
 */
public final class SdkComponentFactory implements a.a.c_2<MobileKeysUpdater> {
    private final ServiceFactory module;

    private final javax.a.a_2<MobileKeyManager> managerProvider;

    public SdkComponentFactory(final ServiceFactory module, final javax.a.a_2<MobileKeyManager> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    @Override
    public Object b() {
        return provide();
    }

    public MobileKeysUpdater provide() {
        return provideInstance(module, managerProvider.b());
    }

    public static SdkComponentFactory create(final ServiceFactory module, final javax.a.a_2<MobileKeyManager> managerProvider) {
        return new SdkComponentFactory(module, managerProvider);
    }

    public static MobileKeysUpdater provideInstance(final ServiceFactory module, final MobileKeyManager mobileKeys) {
        // The module's result is passed through a.a.f.b before it is returned.
        return a.a.f.b(module.createMobileKeySetupService(mobileKeys));
    }
}
