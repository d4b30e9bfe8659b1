package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.l.a;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;

import javax.inject.Provider;

/**
 * Supplies UnlockService instances through the c_2 interface by pulling each dependency from its
 * own a_2 holder on every request.
 */
public final class ServiceProvider implements Factory<UnlockService> {
    private final ServiceFactory serviceFactory;
    private final Provider<MessageDao> keyProvider;
    private final Provider<LastSeenIndexDao> messageProvider;
    private final Provider<MessageApi> handlerProvider;
    private final Provider<SessionStorage> sessionProvider;

    public ServiceProvider(ServiceFactory serviceFactory, Provider<MessageDao> keyProvider, Provider<LastSeenIndexDao> messageProvider, Provider<MessageApi> handlerProvider, Provider<SessionStorage> sessionProvider) {
        this.serviceFactory = serviceFactory;
        this.keyProvider = keyProvider;
        this.messageProvider = messageProvider;
        this.handlerProvider = handlerProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Reads all four dependencies afresh on each call, so nothing is cached here and every call
     * builds a new service.
     */
    public UnlockService provideService(){
        return createUnlockService(serviceFactory,keyProvider.get(), messageProvider.get(),
                handlerProvider.get(), sessionProvider.get());
    }

    public static ServiceProvider create(ServiceFactory serviceFactory, Provider<MessageDao> keyProvider, Provider<LastSeenIndexDao> messageProvider,
                                          Provider<MessageApi> handlerProvider, Provider<SessionStorage> sessionProvider) {
        return new ServiceProvider(serviceFactory, keyProvider, messageProvider, handlerProvider, sessionProvider);
    }

    /**
     * The factory result is passed through f.b before it is returned, so callers of this static
     * helper and of provideService get the same treatment.
     */
    public static UnlockService createUnlockService(ServiceFactory serviceFactory, MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao, MessageApi messageApi, SessionStorage sessionStorage) {
        return Preconditions.checkNotNullFromProvides(serviceFactory.createService(messageDao, lastSeenIndexDao, messageApi, sessionStorage));
    }


    /**
     * Interface entry point; it only forwards to provideService, so any change in how the service
     * is built belongs there.
     */
    @Override
    public UnlockService get() {
        return provideService();
    }
}
