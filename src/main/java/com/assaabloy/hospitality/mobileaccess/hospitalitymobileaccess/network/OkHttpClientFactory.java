package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the logging interceptor from a logger by calling the module's logging-interceptor method.
 * Both the full and basic client factories take this object as input.
 */
public final class OkHttpClientFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override public HttpLoggingInterceptor get() {
    return provideOkHttpClient(module, loggerProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new OkHttpClientFactory(module, loggerProvider);
  }

  /**
   * The logger comes from OkHttpClientBuilderFactory. It is handed to the module, and the result is
   * passed through the precondition check.
   */
  public static HttpLoggingInterceptor provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor.Logger logger) {
    return Preconditions.checkNotNullFromProvides(instance.createHttpLoggingInterceptor(logger));
  }
}
