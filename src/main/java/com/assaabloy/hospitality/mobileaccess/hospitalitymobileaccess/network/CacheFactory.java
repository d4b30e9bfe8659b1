/*
 * Dagger factory that turns a File from its provider into an OkHttp Cache through the module's
 * createCache. get() repeats both steps on each call, and a null from the module is rejected by
 * checkNotNullFromProvides.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
  private final NetworkModule module;
  private final Provider<File> fileProvider;

  public CacheFactory(NetworkModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override public Cache get() {
    return provideCache(module, fileProvider.get());
  }

  public static CacheFactory create(
      NetworkModule module, Provider<File> fileProvider) {
    return new CacheFactory(module, fileProvider);
  }

  public static Cache provideCache(NetworkModule instance, File file) {
    return Preconditions.checkNotNullFromProvides(instance.createCache(file));
  }
}
