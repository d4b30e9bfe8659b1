/*
 * Dagger factory that supplies the File for the cache, obtained from the module's createCacheFile
 * with a Context pulled from its provider on each get(). A null result from the module ends in the
 * exception thrown by checkNotNullFromProvides instead of being returned.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import android.content.Context;

import java.io.File;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheDirFactory implements Factory<File> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public CacheDirFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public File get() {
    return provideCacheDir(module, contextProvider.get());
  }

  public static CacheDirFactory create(NetworkModule module, Provider<Context> contextProvider) {
    return new CacheDirFactory(module, contextProvider);
  }

  public static File provideCacheDir(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createCacheFile(context));
  }
}
