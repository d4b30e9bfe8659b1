package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import a.a.f;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

/**
 * Provider for MessageRepository; field names differ from the types they hold, so go by the types:
 * message DAO, last seen index DAO, API and session storage.
 */
public final class MessageRepositoryFactory implements a.a.c_2<MessageRepository> {

    private final MessageModule module;
    /**
     * Holds MessageDao even though it is named as a remote source.
     */
    private final javax.a.a_2<MessageDao> remoteSourceProvider;
    /**
     * Holds LastSeenIndexDao even though it is named as a sender.
     */
    private final javax.a.a_2<LastSeenIndexDao> senderProvider;
    private final javax.a.a_2<MessageApi> apiProvider;
    private final javax.a.a_2<SessionStorage> configProvider;

    @Override
    public Object b() {
        return get();
    }

    public MessageRepositoryFactory(
            MessageModule module,
            javax.a.a_2<MessageDao> remoteSourceProvider,
            javax.a.a_2<LastSeenIndexDao> senderProvider,
            javax.a.a_2<MessageApi> apiProvider,
            javax.a.a_2<SessionStorage> configProvider) {
        this.module = module;
        this.remoteSourceProvider = remoteSourceProvider;
        this.senderProvider = senderProvider;
        this.apiProvider = apiProvider;
        this.configProvider = configProvider;
    }

    public MessageRepository get() {
        // Argument order must match MessageRepository's constructor: message DAO, last seen index
        // DAO, API, session storage.
        return provideMessageRepository(module, remoteSourceProvider.b(), senderProvider.b(), apiProvider.b(), configProvider.b());
    }

    public static MessageRepositoryFactory create(
            MessageModule module,
            javax.a.a_2<MessageDao> remoteSourceProvider,
            javax.a.a_2<LastSeenIndexDao> senderProvider,
            javax.a.a_2<MessageApi> apiProvider,
            javax.a.a_2<SessionStorage> configProvider) {
        return new MessageRepositoryFactory(module, remoteSourceProvider, senderProvider, apiProvider, configProvider);
    }

    /**
     * Static path with resolved dependencies; the result goes through f.b.
     */
    public static MessageRepository provideMessageRepository(
            MessageModule instance,
            MessageDao remoteSource,
            LastSeenIndexDao sender,
            MessageApi api,
            SessionStorage config) {
        return f.b(instance.provideMessageRepository(remoteSource, sender, api, config));
    }
}
