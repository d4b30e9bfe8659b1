package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;

/**
 * Provides the ConnectivityChecker built by ApiModule. The Context is resolved from the provider
 * on each b() call.
 */
public final class ContextProvidedFactory implements a.a.c_2<ConnectivityChecker> {
  private final ApiModule module;

  private final javax.a.a_2<Context> contextProvider;

  public ContextProvidedFactory(ApiModule module, javax.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityChecker b() {
    // The context provider is read at call time, not at construction.
    return provide(module, contextProvider.b());
  }

  public static ContextProvidedFactory create(ApiModule module, javax.a.a_2<Context> contextProvider) {
    return new ContextProvidedFactory(module, contextProvider);
  }

  public static ConnectivityChecker provide(ApiModule instance, Context context) {
    return a.a.f.b(instance.contextProvided(context));
  }
}
