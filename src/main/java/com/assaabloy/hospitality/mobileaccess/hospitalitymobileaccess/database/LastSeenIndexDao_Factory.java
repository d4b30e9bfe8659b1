/*
 * Dagger factory for LastSeenIndexDao: get resolves an HmaDatabase from its provider and hands it
 * to DatabaseModule, whose provideLastSeenIndexDao returns that database's getLastSeenIndexDao().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LastSeenIndexDao_Factory implements Factory<LastSeenIndexDao> {
  private final DatabaseModule module;

  private final Provider<HmaDatabase> databaseProvider;

  public LastSeenIndexDao_Factory(DatabaseModule module,
      Provider<HmaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LastSeenIndexDao get() {
    // The database is resolved on every call, so repeated calls return the same DAO only when the
    // provider returns the same database.
    return getInstance(module, databaseProvider.get());
  }

  public static LastSeenIndexDao_Factory create(DatabaseModule module,
      Provider<HmaDatabase> databaseProvider) {
    return new LastSeenIndexDao_Factory(module, databaseProvider);
  }

  public static LastSeenIndexDao getInstance(DatabaseModule module, HmaDatabase database) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, instead of
    // letting null reach an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideLastSeenIndexDao(database));
  }
}
