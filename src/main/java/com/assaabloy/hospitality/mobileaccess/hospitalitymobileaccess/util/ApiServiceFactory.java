package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList;

/**
 * Provides the lock service code list from ApiModule. Each b() call asks the module again.
 */
public final class ApiServiceFactory implements a.a.c_2<LockServiceCodeList> {
  private final ApiModule module;

  public ApiServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public LockServiceCodeList b() {
    return provideService(module);
  }

  public static ApiServiceFactory create(ApiModule module) {
    return new ApiServiceFactory(module);
  }

  public static LockServiceCodeList provideService(ApiModule instance) {
    // The module's result passes through a.a.f.b before it is returned.
    return a.a.f.b(instance.lockServiceCodes());
  }
}
