/*
 * Dagger factory that supplies Gson from the module's createGson, with no other inputs. Each get()
 * calls the module again, and a null result is rejected by checkNotNullFromProvides.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(NetworkModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }
}
