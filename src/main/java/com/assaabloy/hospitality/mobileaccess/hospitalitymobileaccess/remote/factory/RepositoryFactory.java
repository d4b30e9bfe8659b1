/*
 * Dagger factory for a PollAtomLinkRepository, built by
 * PollAtomLinkModule.createPollAtomLinkRepository from an AtomLinkApi and a SessionStorage. get
 * resolves both providers on each call and hands the values to the static provideRepository. A
 * null module result is rejected by checkNotNullFromProvides. KeyRepositoryFactory produces the
 * AtomLinkApi type. ControllerFactory and InteractorFactory both take this repository type as
 * input.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AtomLinkApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<PollAtomLinkRepository> {
  private final PollAtomLinkModule module;
  
  private final Provider<AtomLinkApi> serviceProvider;
  
  private final Provider<SessionStorage> storageProvider;
  
  public RepositoryFactory(PollAtomLinkModule module, Provider<AtomLinkApi> serviceProvider, Provider<SessionStorage> storageProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.storageProvider = storageProvider;
  }
  
  @Override
  public PollAtomLinkRepository get() {
    // Arguments are evaluated left to right, so the API provider is asked before the storage
    // provider; no result is kept between calls.
    return provideRepository(this.module, this.serviceProvider.get(), this.storageProvider.get());
  }
  
  public static RepositoryFactory create(PollAtomLinkModule module, Provider<AtomLinkApi> serviceProvider, Provider<SessionStorage> storageProvider) {
    return new RepositoryFactory(module, serviceProvider, storageProvider);
  }
  
  public static PollAtomLinkRepository provideRepository(PollAtomLinkModule module, AtomLinkApi atomLinkApi, SessionStorage sessionStorage) {
    // The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.createPollAtomLinkRepository(atomLinkApi, sessionStorage));
  }
}
