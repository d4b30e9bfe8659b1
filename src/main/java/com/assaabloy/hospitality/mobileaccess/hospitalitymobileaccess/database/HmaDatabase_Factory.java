/*
 * Dagger factory for HmaDatabase: get resolves a Context from its provider and passes it to
 * DatabaseModule.provideDatabase, while create just wraps the two inputs.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HmaDatabase_Factory implements Factory<HmaDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public HmaDatabase_Factory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HmaDatabase get() {
    // Each call resolves the Context again and ends in Room.databaseBuilder(...).build(), so every
    // call yields a new database object; a null from the module throws NullPointerException.
    return getInstance(module, contextProvider.get());
  }

  public static HmaDatabase_Factory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new HmaDatabase_Factory(module, contextProvider);
  }

  public static HmaDatabase getInstance(DatabaseModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideDatabase(context));
  }
}
