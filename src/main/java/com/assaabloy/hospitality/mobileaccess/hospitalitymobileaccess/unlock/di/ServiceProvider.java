/*
 * Builds UnlockService objects for dagger. get delegates to provideService, which reads a current
 * value from each of the four providers and hands them, with the stored ServiceFactory, to the
 * static createUnlockService. The constructor and create take the same five arguments and only
 * store them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;

import javax.inject.Provider;

/**
 * Supplies UnlockService instances through dagger's Factory interface by pulling each dependency
 * from its own Provider on every request.
 */
public final class ServiceProvider implements Factory<UnlockService> {
    /**
     * Stored for the life of this provider and reused on every get.
     */
    private final ServiceFactory serviceFactory;
    private final Provider<MessageDao> messageDaoProvider;
    private final Provider<LastSeenIndexDao> lastSeenIndexDaoProvider;
    private final Provider<MessageApi> messageApiProvider;
    private final Provider<SessionStorage> sessionProvider;

    public ServiceProvider(ServiceFactory serviceFactory, Provider<MessageDao> messageDaoProvider, Provider<LastSeenIndexDao> lastSeenIndexDaoProvider, Provider<MessageApi> messageApiProvider, Provider<SessionStorage> sessionProvider) {
        this.serviceFactory = serviceFactory;
        this.messageDaoProvider = messageDaoProvider;
        this.lastSeenIndexDaoProvider = lastSeenIndexDaoProvider;
        this.messageApiProvider = messageApiProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Each call asks every provider again, so a provider that returns fresh objects yields fresh
     * dependencies, and the factory builds a new UnlockService every time.
     */
    public UnlockService provideService(){
        return createUnlockService(serviceFactory,messageDaoProvider.get(), lastSeenIndexDaoProvider.get(),
                messageApiProvider.get(), sessionProvider.get());
    }

    /**
     * Static counterpart of the constructor that adds no logic of its own.
     */
    public static ServiceProvider create(ServiceFactory serviceFactory, Provider<MessageDao> messageDaoProvider, Provider<LastSeenIndexDao> lastSeenIndexDaoProvider,
                                          Provider<MessageApi> messageApiProvider, Provider<SessionStorage> sessionProvider) {
        return new ServiceProvider(serviceFactory, messageDaoProvider, lastSeenIndexDaoProvider, messageApiProvider, sessionProvider);
    }

    /**
     * The factory result is passed through Preconditions.checkNotNullFromProvides before it is
     * returned, so callers of this static helper and of provideService get the same treatment.
     */
    public static UnlockService createUnlockService(ServiceFactory serviceFactory, MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao, MessageApi messageApi, SessionStorage sessionStorage) {
        return Preconditions.checkNotNullFromProvides(serviceFactory.createService(messageDao, lastSeenIndexDao, messageApi, sessionStorage));
    }


    /**
     * Entry point of the Provider contract, and it adds nothing beyond provideService.
     */
    @Override
    public UnlockService get() {
        return provideService();
    }
}
