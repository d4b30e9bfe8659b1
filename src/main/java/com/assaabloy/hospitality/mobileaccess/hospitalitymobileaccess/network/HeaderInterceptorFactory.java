/*
 * Dagger factory that supplies the HeaderInterceptor by calling the module's
 * createAcceptHeaderInterceptor on each get(). The module is its only input, and a null result is
 * rejected by checkNotNullFromProvides.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  private final NetworkModule module;

  public HeaderInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override public HeaderInterceptor get() {
    return provideHeaderInterceptor(module);
  }

  public static HeaderInterceptorFactory create(NetworkModule module) {
    return new HeaderInterceptorFactory(module);
  }

  public static HeaderInterceptor provideHeaderInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createAcceptHeaderInterceptor());
  }
}
