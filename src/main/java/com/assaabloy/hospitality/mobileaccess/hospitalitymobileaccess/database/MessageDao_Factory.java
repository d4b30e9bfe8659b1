/*
 * Dagger factory for MessageDao: get resolves an HmaDatabase from its provider and hands it to
 * DatabaseModule, whose provideMessageDao returns that database's getMessageDao().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageDao_Factory implements Factory<MessageDao> {
  private final DatabaseModule module;

  private final Provider<HmaDatabase> databaseProvider;

  public MessageDao_Factory(DatabaseModule module, Provider<HmaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MessageDao get() {
    // The database is resolved on every call, so callers get one shared DAO only when the provider
    // returns one shared database.
    return getInstance(module, databaseProvider.get());
  }

  public static MessageDao_Factory create(DatabaseModule module,
      Provider<HmaDatabase> databaseProvider) {
    return new MessageDao_Factory(module, databaseProvider);
  }

  public static MessageDao getInstance(DatabaseModule module, HmaDatabase database) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideMessageDao(database));
  }
}
