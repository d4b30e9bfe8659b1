package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import dagger.internal.Factory;

/**
 * The factory is a shared singleton, but every get() returns a new SchedulerProvider.
 */
public final class InstanceProvider implements Factory<SchedulerProvider> {
  @Override public SchedulerProvider get() {
    return provideInstance();
  }

  public static SchedulerProvider provideInstance() {
    return new SchedulerProvider();
  }

  public static InstanceProvider create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class creates the singleton lazily on first use of create().
   */
  private static final class InstanceHolder {
    private static final InstanceProvider INSTANCE = new InstanceProvider();
  }
}
