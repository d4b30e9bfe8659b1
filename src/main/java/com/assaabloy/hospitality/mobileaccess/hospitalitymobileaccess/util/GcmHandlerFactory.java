package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;

/**
 * Provides the NotificationScheduler from ApiModule. The Context is taken fresh from the provider
 * on every b() call.
 */
public final class GcmHandlerFactory implements a.a.c_2<NotificationScheduler> {
  private final ApiModule module;

  private final javax.a.a_2<Context> contextProvider;

  public GcmHandlerFactory(ApiModule module, javax.a.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationScheduler b() {
    return provide(module, contextProvider.b());
  }

  public static GcmHandlerFactory create(ApiModule module, javax.a.a_2<Context> contextProvider) {
    return new GcmHandlerFactory(module, contextProvider);
  }

  public static NotificationScheduler provide(ApiModule instance, Context context) {
    return a.a.f.b(instance.notificationScheduler(context));
  }
}
