/*
 * Dagger factory for a ForceUpdateRepository, built by
 * ForceUpdateModule.createForceUpdateRepository from a ForceUpdateApi. get draws the API from its
 * provider on each call and forwards it to the static providePresenter. providePresenter rejects a
 * null module result through checkNotNullFromProvides. ApiServiceFactory in this package produces
 * the ForceUpdateApi type, so it fits this provider's slot.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.ForceUpdateApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory<ForceUpdateRepository> {
  private final ForceUpdateModule module;
  
  private final Provider<ForceUpdateApi> forceUpdateApiProvider;
  
  public PresenterFactory(ForceUpdateModule module, Provider<ForceUpdateApi> forceUpdateApiProvider) {
    this.module = module;
    this.forceUpdateApiProvider = forceUpdateApiProvider;
  }
  
  @Override
  public ForceUpdateRepository get() {
    // The API is resolved lazily here, at each get, rather than when the factory is constructed.
    return providePresenter(this.module, this.forceUpdateApiProvider.get());
  }
  
  public static PresenterFactory create(ForceUpdateModule module, Provider<ForceUpdateApi> forceUpdateApiProvider) {
    return new PresenterFactory(module, forceUpdateApiProvider);
  }
  
  public static ForceUpdateRepository providePresenter(ForceUpdateModule module, ForceUpdateApi forceUpdateApi) {
    // The repository returned by the module is passed through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createForceUpdateRepository(forceUpdateApi));
  }
}
