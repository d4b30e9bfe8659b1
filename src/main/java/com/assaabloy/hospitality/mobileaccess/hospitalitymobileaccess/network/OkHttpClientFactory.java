package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a client-side object from a builder by calling the module's logging-interceptor method.
 * Both the full and basic client factories take this object as input.
 */
public final class OkHttpClientFactory implements Factory<okhttp3.a.a_2> {
  private final NetworkModule module;
  private final Provider<okhttp3.a.a_2.b_2> builderProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<okhttp3.a.a_2.b_2> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override public okhttp3.a.a_2 get() {
    return provideOkHttpClient(module, builderProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<okhttp3.a.a_2.b_2> builderProvider) {
    return new OkHttpClientFactory(module, builderProvider);
  }

  /**
   * The builder comes from the builder factory. It is handed to the module, and the result is
   * passed through the precondition check.
   */
  public static okhttp3.a.a_2 provideOkHttpClient(NetworkModule instance,
      okhttp3.a.a_2.b_2 builder) {
    return Preconditions.b(instance.createHttpLoggingInterceptor(builder));
  }
}
