/*
 * Dagger factory for the OkHttpClient that also carries the authorization interceptor. get() asks
 * each of the four providers for a value, cache first and authorization interceptor last, then
 * builds the client through the module's four-argument overload.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class FullClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  private final Provider<HeaderInterceptor> interceptorProvider;
  /**
   * Of the two client factories, only this one takes an authorization interceptor provider.
   */
  private final Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider;

  public FullClientFactory(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HeaderInterceptor> interceptorProvider,
      Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
  }

  /**
   * Each get() queries all providers anew; whether it receives fresh or shared instances depends
   * on those providers.
   */
  @Override public OkHttpClient get() {
    return provideFullClient(module, cacheProvider.get(), loggingInterceptorProvider.get(),
        interceptorProvider.get(), authHeaderInterceptorProvider.get());
  }

  public static FullClientFactory create(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<HeaderInterceptor> interceptorProvider,
      Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider) {
    return new FullClientFactory(module, cacheProvider, loggingInterceptorProvider,
        interceptorProvider, authHeaderInterceptorProvider);
  }

  /**
   * The authorization interceptor is passed fourth, after the header interceptor, in the module's
   * four-argument overload.
   */
  public static OkHttpClient provideFullClient(NetworkModule instance,
      Cache cache, HttpLoggingInterceptor loggingInterceptor, HeaderInterceptor headerInterceptor,
      AuthHeaderInterceptor authHeaderInterceptor) {
    // Rejects a null client from the module with the exception from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(
        instance.createOkHttpClient(cache, loggingInterceptor, headerInterceptor, authHeaderInterceptor));
  }
}
