/*
 * Supplies a NotificationScheduler for injection. On each get() it asks the held module's
 * notificationScheduler method, passing a Context read from the provider. Nothing is cached here,
 * so repeated calls return whatever the module yields each time.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;

/**
 * Provides the NotificationScheduler from ApiModule. The Context is taken fresh from the provider
 * on every get() call.
 */
public final class GcmHandlerFactory implements dagger.internal.Factory<NotificationScheduler> {
  private final ApiModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public GcmHandlerFactory(ApiModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationScheduler get() {
    return provide(module, contextProvider.get());
  }

  public static GcmHandlerFactory create(ApiModule module, javax.inject.Provider<Context> contextProvider) {
    return new GcmHandlerFactory(module, contextProvider);
  }

  /**
   * Usable without a factory instance. A null from the module raises an exception through
   * checkNotNullFromProvides.
   */
  public static NotificationScheduler provide(ApiModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.notificationScheduler(context));
  }
}
