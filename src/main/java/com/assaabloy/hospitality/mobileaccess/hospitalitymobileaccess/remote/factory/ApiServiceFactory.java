/*
 * Dagger factory that yields a ForceUpdateApi. get draws a Retrofit from its provider and hands it
 * to ForceUpdateModule.createForceUpdateApi. The static provideApiService does the same with
 * arguments already in hand. checkNotNullFromProvides throws NullPointerException if the module
 * returns null, so null never enters the graph.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.ForceUpdateApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ForceUpdateApi> {
  private final ForceUpdateModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public ApiServiceFactory(ForceUpdateModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override
  public ForceUpdateApi get() {
    // The factory caches nothing, so each get asks the provider again and builds a new API through
    // the module.
    return provideApiService(this.module, this.retrofitProvider.get());
  }
  
  public static ApiServiceFactory create(ForceUpdateModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
  
  public static ForceUpdateApi provideApiService(ForceUpdateModule module, Retrofit retrofit) {
    // The module result is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(module.createForceUpdateApi(retrofit));
  }
}
