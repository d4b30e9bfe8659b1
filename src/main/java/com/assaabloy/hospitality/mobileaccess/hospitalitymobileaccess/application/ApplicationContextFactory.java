/*
 * Factory in dagger style that supplies the application Context from an ApplicationModule; get()
 * and the static provideContext both end in module.getContext().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.content.Context;

/**
 * Context provider. get() goes through provideContext, so each call asks the module
 * again.
 */
public final class ApplicationContextFactory implements dagger.internal.Factory<Context> {
    private final ApplicationModule module;

    public ApplicationContextFactory(ApplicationModule module) {
        this.module = module;
    }

    public Context get() {
        return provideContext(module);
    }

    public static ApplicationContextFactory create(ApplicationModule module) {
        return new ApplicationContextFactory(module);
    }

    public static Context provideContext(ApplicationModule instance) {
        // checkNotNullFromProvides throws if the module returns null, so a dependent never
        // receives null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getContext());
    }
}
