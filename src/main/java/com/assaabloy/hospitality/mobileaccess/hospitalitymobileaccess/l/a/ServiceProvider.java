package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.l.a;

import a.a.c_2;
import a.a.f;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;

import javax.a.a_2;

/**
 * Supplies UnlockService instances through the c_2 interface by pulling each dependency from its
 * own a_2 holder on every request.
 */
public final class ServiceProvider implements c_2<UnlockService> {
    private final ServiceFactory serviceFactory;
    private final a_2<MessageDao> keyProvider;
    private final a_2<LastSeenIndexDao> messageProvider;
    private final a_2<MessageApi> handlerProvider;
    private final a_2<SessionStorage> sessionProvider;

    public ServiceProvider(ServiceFactory serviceFactory, a_2<MessageDao> keyProvider, a_2<LastSeenIndexDao> messageProvider, a_2<MessageApi> handlerProvider, a_2<SessionStorage> sessionProvider) {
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
        return createUnlockService(serviceFactory,keyProvider.b(), messageProvider.b(),
                handlerProvider.b(), sessionProvider.b());
    }

    public static ServiceProvider create(ServiceFactory serviceFactory, a_2<MessageDao> keyProvider, a_2<LastSeenIndexDao> messageProvider,
                                          a_2<MessageApi> handlerProvider, a_2<SessionStorage> sessionProvider) {
        return new ServiceProvider(serviceFactory, keyProvider, messageProvider, handlerProvider, sessionProvider);
    }

    /**
     * The factory result is passed through f.b before it is returned, so callers of this static
     * helper and of provideService get the same treatment.
     */
    public static UnlockService createUnlockService(ServiceFactory serviceFactory, MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao, MessageApi messageApi, SessionStorage sessionStorage) {
        return f.b(serviceFactory.createService(messageDao, lastSeenIndexDao, messageApi, sessionStorage));
    }


    /**
     * Interface entry point; it only forwards to provideService, so any change in how the service
     * is built belongs there.
     */
    @Override
    public Object b() {
        return provideService();
    }
}
