/*
 * Dagger factory whose get() and provideOkHttpClientBuilder both return an
 * HttpLoggingInterceptor.Logger made by the module's createLogger. The module is the only input,
 * and a null result is rejected by checkNotNullFromProvides.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientBuilderFactory implements Factory<HttpLoggingInterceptor.Logger> {
  private final NetworkModule module;

  public OkHttpClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override public HttpLoggingInterceptor.Logger get() {
    return provideOkHttpClientBuilder(module);
  }

  public static OkHttpClientBuilderFactory create(NetworkModule module) {
    return new OkHttpClientBuilderFactory(module);
  }

  public static HttpLoggingInterceptor.Logger provideOkHttpClientBuilder(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createLogger());
  }
}
