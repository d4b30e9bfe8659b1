/*
 * Dagger factory that yields a LegalConsentApi from LegalConsentModule and a Retrofit. get fetches
 * the Retrofit from its provider on each call and passes it to the static provideKeyService. That
 * method can also be called directly. InteractorFactory consumes the LegalConsentApi type it
 * produces.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.LegalConsentApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class KeyServiceFactory implements Factory<LegalConsentApi> {
  private final LegalConsentModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public KeyServiceFactory(LegalConsentModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override
  public LegalConsentApi get() {
    // No caching here; each get repeats the provider lookup and the module call.
    return provideKeyService(this.module, this.retrofitProvider.get());
  }
  
  public static KeyServiceFactory create(LegalConsentModule module, Provider<Retrofit> retrofitProvider) {
    return new KeyServiceFactory(module, retrofitProvider);
  }
  
  public static LegalConsentApi provideKeyService(LegalConsentModule module, Retrofit retrofit) {
    // Delegates to createLegalConsentVersionApi, then Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createLegalConsentVersionApi(retrofit));
  }
}
