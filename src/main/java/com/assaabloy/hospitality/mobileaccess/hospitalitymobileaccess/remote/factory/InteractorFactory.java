/*
 * Dagger factory for a LegalConsentVersionRepository, built by
 * LegalConsentModule.createLegalConsentRepository from a LegalConsentApi, a
 * PollAtomLinkRepository, a SessionStorage and a LegalConsentStorage. get pulls one value from
 * each of the four providers on every call and forwards them to the static provideInteractor.
 * provideInteractor rejects a null module result through checkNotNullFromProvides. Nothing is
 * cached here, so any reuse of a repository depends on the providers and the module.
 * KeyServiceFactory and RepositoryFactory in this package produce the API and repository types it
 * consumes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.PollAtomLinkRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.LegalConsentApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorFactory implements Factory<LegalConsentVersionRepository> {
  private final LegalConsentModule module;
  
  private final Provider<LegalConsentApi> legalConsentApiProvider;
  
  private final Provider<PollAtomLinkRepository> repositoryProvider;
  
  private final Provider<SessionStorage> storageProvider;
  
  private final Provider<LegalConsentStorage> legalConsentStorageProvider;
  
  /**
   * Only stores the module and providers; no dependency is resolved until get is called.
   */
  public InteractorFactory(LegalConsentModule module, Provider<LegalConsentApi> legalConsentApiProvider, Provider<PollAtomLinkRepository> repositoryProvider, Provider<SessionStorage> storageProvider, Provider<LegalConsentStorage> legalConsentStorageProvider) {
    this.module = module;
    this.legalConsentApiProvider = legalConsentApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
    this.legalConsentStorageProvider = legalConsentStorageProvider;
  }
  
  @Override
  public LegalConsentVersionRepository get() {
    // Arguments are evaluated left to right, so the API provider is asked first and the consent
    // storage provider last; their order must match provideInteractor's parameters.
    return provideInteractor(this.module, this.legalConsentApiProvider.get(), this.repositoryProvider.get(), this.storageProvider.get(), this.legalConsentStorageProvider.get());
  }
  
  /**
   * Static entry point that gives the same result as the constructor.
   */
  public static InteractorFactory create(LegalConsentModule module, Provider<LegalConsentApi> legalConsentApiProvider, Provider<PollAtomLinkRepository> repositoryProvider, Provider<SessionStorage> storageProvider, Provider<LegalConsentStorage> legalConsentStorageProvider) {
    return new InteractorFactory(module, legalConsentApiProvider, repositoryProvider, storageProvider, legalConsentStorageProvider);
  }
  
  public static LegalConsentVersionRepository provideInteractor(LegalConsentModule module, LegalConsentApi legalConsentApi, PollAtomLinkRepository pollAtomLinkRepository, SessionStorage sessionStorage, LegalConsentStorage legalConsentStorage) {
    // The module result is wrapped by Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.createLegalConsentRepository(legalConsentApi, pollAtomLinkRepository, sessionStorage, legalConsentStorage));
  }
}
