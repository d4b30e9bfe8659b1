package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

/**
 * Provider for MessageRepository; field names differ from the types they hold, so go by the types:
 * message DAO, last seen index DAO, API and session storage.
 */
public final class MessageRepositoryFactory implements dagger.internal.Factory<MessageRepository> {

    private final MessageModule module;
    /**
     * Holds MessageDao even though it is named as a remote source.
     */
    private final javax.inject.Provider<MessageDao> remoteSourceProvider;
    /**
     * Holds LastSeenIndexDao even though it is named as a sender.
     */
    private final javax.inject.Provider<LastSeenIndexDao> senderProvider;
    private final javax.inject.Provider<MessageApi> apiProvider;
    private final javax.inject.Provider<SessionStorage> configProvider;

    public MessageRepositoryFactory(
            MessageModule module,
            javax.inject.Provider<MessageDao> remoteSourceProvider,
            javax.inject.Provider<LastSeenIndexDao> senderProvider,
            javax.inject.Provider<MessageApi> apiProvider,
            javax.inject.Provider<SessionStorage> configProvider) {
        this.module = module;
        this.remoteSourceProvider = remoteSourceProvider;
        this.senderProvider = senderProvider;
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    public MessageRepository get() {
        // Argument order must match MessageRepository's constructor: message DAO, last seen index
        // DAO, API, session storage.
        return provideMessageRepository(module, remoteSourceProvider.get(), senderProvider.get(), apiProvider.get(), configProvider.get());
    }

    public static MessageRepositoryFactory create(
            MessageModule module,
            javax.inject.Provider<MessageDao> remoteSourceProvider,
            javax.inject.Provider<LastSeenIndexDao> senderProvider,
            javax.inject.Provider<MessageApi> apiProvider,
            javax.inject.Provider<SessionStorage> configProvider) {
        return new MessageRepositoryFactory(module, remoteSourceProvider, senderProvider, apiProvider, configProvider);
    }

    /**
     * Static path with resolved dependencies; the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static MessageRepository provideMessageRepository(
            MessageModule instance,
            MessageDao remoteSource,
            LastSeenIndexDao sender,
            MessageApi api,
            SessionStorage config) {
        return Preconditions.checkNotNullFromProvides(instance.provideMessageRepository(remoteSource, sender, api, config));
    }
}
