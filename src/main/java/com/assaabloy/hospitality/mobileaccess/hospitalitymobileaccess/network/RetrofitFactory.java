/*
 * Dagger factory that builds Retrofit through the module's createRetrofit from an OkHttpClient and
 * a Gson, both pulled from providers on each get(), client first. Which client it receives is
 * decided by the provider passed to create, not here. A null result from the module is rejected by
 * checkNotNullFromProvides.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> httpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override public Retrofit get() {
    return provideRetrofit(module, httpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, httpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance,
      OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(okHttpClient, gson));
  }
}
