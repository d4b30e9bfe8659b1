package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds a client-side object from a builder by calling the module's logging-interceptor method.
 * Both the full and basic client factories take this object as input.
 */
public final class OkHttpClientFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor.Logger> builderProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor.Logger> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override public HttpLoggingInterceptor get() {
    return provideOkHttpClient(module, builderProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor.Logger> builderProvider) {
    return new OkHttpClientFactory(module, builderProvider);
  }

  /**
   * The builder comes from the builder factory. It is handed to the module, and the result is
   * passed through the precondition check.
   */
  public static HttpLoggingInterceptor provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor.Logger builder) {
    return Preconditions.checkNotNullFromProvides(instance.createHttpLoggingInterceptor(builder));
  }
}
