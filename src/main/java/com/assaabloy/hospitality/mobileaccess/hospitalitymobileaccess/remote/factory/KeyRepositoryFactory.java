/*
 * Dagger factory that yields an AtomLinkApi from PollAtomLinkModule and a Retrofit. get draws the
 * Retrofit from its provider on every call and hands it to the static provideKeyRepository. That
 * method can also be called directly with a Retrofit already in hand. RepositoryFactory consumes
 * the AtomLinkApi type it produces.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AtomLinkApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class KeyRepositoryFactory implements Factory<AtomLinkApi> {
  private final PollAtomLinkModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public KeyRepositoryFactory(PollAtomLinkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override
  public AtomLinkApi get() {
    // A new provider lookup and a new module call happen on each get; this factory stores no
    // result.
    return provideKeyRepository(this.module, this.retrofitProvider.get());
  }
  
  public static KeyRepositoryFactory create(PollAtomLinkModule module, Provider<Retrofit> retrofitProvider) {
    return new KeyRepositoryFactory(module, retrofitProvider);
  }
  
  public static AtomLinkApi provideKeyRepository(PollAtomLinkModule module, Retrofit retrofit) {
    // Delegates to createPollAtomLinkApi, then Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createPollAtomLinkApi(retrofit));
  }
}
