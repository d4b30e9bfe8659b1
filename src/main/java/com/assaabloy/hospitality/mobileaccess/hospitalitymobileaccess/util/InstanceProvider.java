package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import dagger.internal.Factory;

/**
 * The factory is a shared singleton, but every get() returns a new ProvidedInstance.
 */
public final class InstanceProvider implements Factory<ProvidedInstance> {
  @Override public ProvidedInstance get() {
    return provideInstance();
  }

  public static ProvidedInstance provideInstance() {
    return new ProvidedInstance();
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
