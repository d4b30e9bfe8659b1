/*
 * Dagger factory that builds a Picasso instance through the module's createPicasso from a Context
 * and an OkHttpClient. get() pulls both from their providers on each call, context first, so which
 * client is handed over is decided by how the OkHttpClient provider is bound. A null result from
 * the module is rejected by checkNotNullFromProvides.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import android.content.Context;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class PicassoFactory implements Factory<Picasso> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<OkHttpClient> httpClientProvider;

  public PicassoFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override public Picasso get() {
    return providePicasso(module, contextProvider.get(),
        httpClientProvider.get());
  }

  public static PicassoFactory create(NetworkModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new PicassoFactory(module, contextProvider, httpClientProvider);
  }

  public static Picasso providePicasso(NetworkModule instance,
      android.content.Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createPicasso(context, okHttpClient));
  }
}
