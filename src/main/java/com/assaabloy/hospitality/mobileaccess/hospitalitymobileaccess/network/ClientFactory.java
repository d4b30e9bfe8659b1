/*
 * Dagger factory for the plain OkHttpClient: get() pulls a cache, a logging interceptor and a
 * header interceptor from the providers, in that order, and hands them to the module. It holds no
 * state besides the module and the three providers, so whether instances are shared between calls
 * depends on how those providers were built.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient without the authorization interceptor. It uses only the cache, the
 * logging interceptor and the header interceptor.
 */
public final class ClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  private final Provider<HeaderInterceptor> interceptorProvider;

  public ClientFactory(NetworkModule module, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<HeaderInterceptor> interceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Arguments are evaluated left to right, so the cache provider is queried before the two
   * interceptor providers.
   */
  @Override public OkHttpClient get() {
    return provideClient(module, cacheProvider.get(), loggingInterceptorProvider.get(),
        interceptorProvider.get());
  }

  public static ClientFactory create(NetworkModule module, Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<HeaderInterceptor> interceptorProvider) {
    return new ClientFactory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider);
  }

  /**
   * The three-argument overload is what keeps the authorization header out of this client.
   */
  public static OkHttpClient provideClient(NetworkModule instance,
      Cache cache, HttpLoggingInterceptor loggingInterceptor, HeaderInterceptor headerInterceptor) {
    // A null client from the module is turned into an exception here rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(cache, loggingInterceptor, headerInterceptor));
  }
}
