package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList;

/**
 * Provides the lock service code list from ApiModule. Each get() call asks the module again.
 */
public final class ApiServiceFactory implements dagger.internal.Factory<LockServiceCodeList> {
  private final ApiModule module;

  public ApiServiceFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public LockServiceCodeList get() {
    return provideService(module);
  }

  public static ApiServiceFactory create(ApiModule module) {
    return new ApiServiceFactory(module);
  }

  public static LockServiceCodeList provideService(ApiModule instance) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.lockServiceCodes());
  }
}
