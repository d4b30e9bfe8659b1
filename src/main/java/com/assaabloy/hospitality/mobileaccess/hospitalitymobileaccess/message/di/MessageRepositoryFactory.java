/*
 * Each get() resolves the message DAO, last-seen index DAO, API and session storage providers in
 * that order. It passes them to MessageModule and null-checks the result, so each call yields a
 * new repository.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

/**
 * Provider for MessageRepository from the message DAO, last seen index DAO, API and session storage.
 */
public final class MessageRepositoryFactory implements dagger.internal.Factory<MessageRepository> {

    /**
     * The module instance whose package-private provideMessageRepository does the construction.
     */
    private final MessageModule module;
    /**
     * This provider and the ones below are resolved lazily, once per get(), not at construction.
     */
    private final javax.inject.Provider<MessageDao> messageDaoProvider;
    private final javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDaoProvider;
    /**
     * The API provider is also called each time. The repository uses the API for fetching, sending
     * and polling, and uses the message DAO as its local store.
     */
    private final javax.inject.Provider<MessageApi> apiProvider;
    private final javax.inject.Provider<SessionStorage> sessionStorageProvider;

    public MessageRepositoryFactory(
            MessageModule module,
            javax.inject.Provider<MessageDao> messageDaoProvider,
            javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDaoProvider,
            javax.inject.Provider<MessageApi> apiProvider,
            javax.inject.Provider<SessionStorage> sessionStorageProvider) {
        this.module = module;
        this.messageDaoProvider = messageDaoProvider;
        this.lastSeenIndexDaoProvider = lastSeenIndexDaoProvider;
        this.apiProvider = apiProvider;
        this.sessionStorageProvider = sessionStorageProvider;
    }

    /**
     * The provider order matches the MessageRepository constructor: message DAO, last-seen DAO,
     * API, session storage. The repository's own fields name these remoteSource, sender, api and
     * config.
     */
    public MessageRepository get() {
        return provideMessageRepository(module, messageDaoProvider.get(), lastSeenIndexDaoProvider.get(), apiProvider.get(), sessionStorageProvider.get());
    }

    /**
     * Static creator with the same effect as the constructor, and it resolves no provider.
     */
    public static MessageRepositoryFactory create(
            MessageModule module,
            javax.inject.Provider<MessageDao> messageDaoProvider,
            javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDaoProvider,
            javax.inject.Provider<MessageApi> apiProvider,
            javax.inject.Provider<SessionStorage> sessionStorageProvider) {
        return new MessageRepositoryFactory(module, messageDaoProvider, lastSeenIndexDaoProvider, apiProvider, sessionStorageProvider);
    }

    /**
     * Static path with resolved dependencies; the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static MessageRepository provideMessageRepository(
            MessageModule instance,
            MessageDao messageDao,
            LastSeenIndexDao lastSeenIndexDao,
            MessageApi api,
            SessionStorage sessionStorage) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException
        // instead of handing null to callers.
        return Preconditions.checkNotNullFromProvides(instance.provideMessageRepository(messageDao, lastSeenIndexDao, api, sessionStorage));
    }
}
