/*
 * Dagger factory for an AccessPointRepository, built by LockInfoModule.createLockInfoRepository
 * from an AccessPointsApi, a PollAtomLinkRepository and a SessionStorage. get resolves all three
 * providers on each call and passes the results to the static provideController, which other code
 * can call with instances it already holds. The factory keeps no built repository, so each get
 * returns whatever the module makes for the inputs it receives. RoomServiceFactory and
 * RepositoryFactory in this package produce the API and repository types it consumes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.AccessPointRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AccessPointsApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerFactory implements Factory<AccessPointRepository> {
  private final LockInfoModule module;
  
  private final Provider<AccessPointsApi> serviceProvider;
  
  private final Provider<PollAtomLinkRepository> repositoryProvider;
  
  private final Provider<SessionStorage> storageProvider;
  
  /**
   * Holds providers, not instances, so dependencies are resolved only when get runs, not when the
   * factory is built.
   */
  public ControllerFactory(LockInfoModule module, Provider<AccessPointsApi> serviceProvider, Provider<PollAtomLinkRepository> repositoryProvider, Provider<SessionStorage> storageProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }
  
  @Override
  public AccessPointRepository get() {
    // Java evaluates the arguments left to right, so the API is obtained first, then the
    // repository, then the storage.
    return provideController(this.module, this.serviceProvider.get(), this.repositoryProvider.get(), this.storageProvider.get());
  }
  
  public static ControllerFactory create(LockInfoModule module, Provider<AccessPointsApi> serviceProvider, Provider<PollAtomLinkRepository> repositoryProvider, Provider<SessionStorage> storageProvider) {
    return new ControllerFactory(module, serviceProvider, repositoryProvider, storageProvider);
  }
  
  public static AccessPointRepository provideController(LockInfoModule module, AccessPointsApi accessPointsApi, PollAtomLinkRepository pollAtomLinkRepository, SessionStorage sessionStorage) {
    // The module result is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.createLockInfoRepository(accessPointsApi, pollAtomLinkRepository, sessionStorage));
  }
}
