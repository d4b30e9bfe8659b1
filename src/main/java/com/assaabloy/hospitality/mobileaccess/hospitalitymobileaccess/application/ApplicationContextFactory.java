package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.content.Context;

/**
 * Context provider. b() and get() both go through provideContext, so each call asks the module
 * again.
 */
public final class ApplicationContextFactory implements a.a.c_2<Context> {
    private final ApplicationModule module;

    public ApplicationContextFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Context b() {
        return get();
    }

    public Context get() {
        return provideContext(module);
    }

    /**
     * Each call builds a new factory around the given module.
     */
    public static ApplicationContextFactory create(ApplicationModule module) {
        return new ApplicationContextFactory(module);
    }

    public static Context provideContext(ApplicationModule instance) {
        return a.a.f.b(instance.getContext());
    }
}
