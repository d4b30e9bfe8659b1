/*
 * Builds a ConnectivityChecker for injection. get() pulls a Context from the provider and hands
 * it, with the held module, to the static provide(), which calls the module's contextProvided
 * method. Nothing is cached, so each get() returns whatever the module gives for that call.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;

/**
 * Provides the ConnectivityChecker built by ApiModule. The Context is resolved from the provider
 * on each get() call.
 */
public final class ContextProvidedFactory implements dagger.internal.Factory<ConnectivityChecker> {
  private final ApiModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public ContextProvidedFactory(ApiModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityChecker get() {
    return provide(module, contextProvider.get());
  }

  public static ContextProvidedFactory create(ApiModule module, javax.inject.Provider<Context> contextProvider) {
    return new ContextProvidedFactory(module, contextProvider);
  }

  /**
   * Callable without a factory instance. A null from the module makes checkNotNullFromProvides
   * throw instead of returning.
   */
  public static ConnectivityChecker provide(ApiModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.contextProvided(context));
  }
}
