package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the builder that the factory above consumes.
 */
public final class OkHttpClientBuilderFactory implements Factory<okhttp3.a.a_2.b_2> {
  private final NetworkModule module;

  public OkHttpClientBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override public okhttp3.a.a_2.b_2 get() {
    return provideOkHttpClientBuilder(module);
  }

  public static OkHttpClientBuilderFactory create(NetworkModule module) {
    return new OkHttpClientBuilderFactory(module);
  }

  /**
   * Delegates to the module and passes the result through the precondition check before returning
   * it.
   */
  public static okhttp3.a.a_2.b_2 provideOkHttpClientBuilder(NetworkModule instance) {
    return Preconditions.b(instance.createOkHttpClientBuilder());
  }
}
