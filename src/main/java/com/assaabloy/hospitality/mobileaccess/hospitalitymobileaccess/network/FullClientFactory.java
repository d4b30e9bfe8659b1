package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the OkHttpClient that carries both the header interceptor and the authorization
 * interceptor. This variant is for calls that need the session.
 */
public final class FullClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Cache> cacheProvider;
  private final Provider<HttpLoggingInterceptor> clientProvider;
  private final Provider<HeaderInterceptor> interceptorProvider;
  private final Provider<AuthHeaderInterceptor> builderProvider;

  public FullClientFactory(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> clientProvider,
      Provider<HeaderInterceptor> interceptorProvider,
      Provider<AuthHeaderInterceptor> builderProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.builderProvider = builderProvider;
  }

  /**
   * Every dependency is resolved from its provider on each call, so each call to get produces a
   * separately assembled client.
   */
  @Override public OkHttpClient get() {
    return provideFullClient(module, cacheProvider.get(), clientProvider.get(),
        interceptorProvider.get(), builderProvider.get());
  }

  public static FullClientFactory create(NetworkModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> clientProvider,
      Provider<HeaderInterceptor> interceptorProvider,
      Provider<AuthHeaderInterceptor> builderProvider) {
    return new FullClientFactory(module, cacheProvider, clientProvider,
        interceptorProvider, builderProvider);
  }

  /**
   * The parameter named loggingInterceptor is the authorization interceptor. It is passed fourth,
   * after the header interceptor, in the module's four-argument overload.
   */
  public static OkHttpClient provideFullClient(NetworkModule instance,
      Cache cache, HttpLoggingInterceptor client, HeaderInterceptor headerInterceptor,
      AuthHeaderInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        instance.createOkHttpClient(cache, client, headerInterceptor, loggingInterceptor));
  }
}
