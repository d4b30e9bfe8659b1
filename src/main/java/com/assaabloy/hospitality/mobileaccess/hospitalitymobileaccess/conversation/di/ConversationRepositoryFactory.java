/*
 * Dagger factory for ConversationRepository. Each get() reads both DAO providers and passes them
 * to the module's provideConversationRepository, so the result is a new repository on every call.
 * The static methods let the component build the factory, or the repository, directly.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.di;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.conversation.ConversationRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConversationRepositoryFactory implements Factory<ConversationRepository> {
  private final ConversationModule module;

  private final javax.inject.Provider<MessageDao> messageDao;

  private final javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDao;

  public ConversationRepositoryFactory(ConversationModule module, javax.inject.Provider<MessageDao> messageDao, javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDao) {
    this.module = module;
    this.messageDao = messageDao;
    this.lastSeenIndexDao = lastSeenIndexDao;
  }

  public ConversationRepository get() {
    return provideConversationRepository(module, messageDao.get(), lastSeenIndexDao.get());
  }

  public static ConversationRepositoryFactory create(ConversationModule module, javax.inject.Provider<MessageDao> messageDao, javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDao) {
    return new ConversationRepositoryFactory(module, messageDao, lastSeenIndexDao);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module returns null. The shown
   * module always returns a new object.
   */
  public static ConversationRepository provideConversationRepository(ConversationModule instance, MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationRepository(messageDao, lastSeenIndexDao));
  }
}
