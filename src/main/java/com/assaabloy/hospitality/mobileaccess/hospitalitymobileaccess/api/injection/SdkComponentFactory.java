/*
 * Supplies a MobileKeysUpdater by passing the MobileKeyManager from its provider to the module's
 * createMobileKeySetupService. It shares the manager provider type with MobileAccessSdkFactory,
 * and each get() asks the module again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileKeysUpdater;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;

public final class SdkComponentFactory implements dagger.internal.Factory<MobileKeysUpdater> {
    private final ServiceFactory module;

    private final javax.inject.Provider<MobileKeyManager> managerProvider;

    public SdkComponentFactory(final ServiceFactory module, final javax.inject.Provider<MobileKeyManager> managerProvider) {
        this.module = module;
        this.managerProvider = managerProvider;
    }

    @Override
    public MobileKeysUpdater get() {
        return provide();
    }

    public MobileKeysUpdater provide() {
        // Whether this updater and MobileAccessApi share one manager instance depends on the
        // provider passed in, not on this class.
        return provideInstance(module, managerProvider.get());
    }

    public static SdkComponentFactory create(final ServiceFactory module, final javax.inject.Provider<MobileKeyManager> managerProvider) {
        return new SdkComponentFactory(module, managerProvider);
    }

    /**
     * Static so a caller that already holds a manager can skip the provider; a null from the
     * module throws NullPointerException.
     */
    public static MobileKeysUpdater provideInstance(final ServiceFactory module, final MobileKeyManager mobileKeys) {
        // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createMobileKeySetupService(mobileKeys));
    }
}
