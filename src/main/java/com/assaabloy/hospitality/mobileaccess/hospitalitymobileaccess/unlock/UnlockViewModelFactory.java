package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock;

public final class UnlockViewModelFactory implements a.a.c_2<UnlockViewModel> {
  private final javax.a.a_2<UnlockService> unlockService;

  public UnlockViewModelFactory(javax.a.a_2<UnlockService> unlockService) {
    this.unlockService = unlockService;
  }

  public UnlockViewModel get() {
    return newInstance(unlockService.b());
  }

  @Override
  public Object b() {
    return get();
  }

  public static UnlockViewModelFactory create(javax.a.a_2<UnlockService> unlockService) {
    return new UnlockViewModelFactory(unlockService);
  }

  public static UnlockViewModel newInstance(UnlockService unlockService) {
    return new UnlockViewModel(unlockService);
  }
}
