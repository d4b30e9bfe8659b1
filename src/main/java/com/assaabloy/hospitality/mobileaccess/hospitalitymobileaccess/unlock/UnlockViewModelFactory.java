/*
 * Produces UnlockViewModel instances for Dagger: get fetches an UnlockService from the provider on
 * every call and passes it to newInstance, so each call builds a new view model around the service
 * the provider returns.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

public final class UnlockViewModelFactory implements dagger.internal.Factory<UnlockViewModel> {
  private final javax.inject.Provider<UnlockService> unlockService;

  public UnlockViewModelFactory(javax.inject.Provider<UnlockService> unlockService) {
    this.unlockService = unlockService;
  }

  public UnlockViewModel get() {
    return newInstance(unlockService.get());
  }

  public static UnlockViewModelFactory create(javax.inject.Provider<UnlockService> unlockService) {
    return new UnlockViewModelFactory(unlockService);
  }

  public static UnlockViewModel newInstance(UnlockService unlockService) {
    return new UnlockViewModel(unlockService);
  }
}
