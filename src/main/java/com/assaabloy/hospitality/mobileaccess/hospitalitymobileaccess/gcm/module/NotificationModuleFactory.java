package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.module;

import a.a.c_2;
import a.a.f;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.FcmRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

/**
 * Generated-style factory that pulls each dependency from its provider on every call, so each
 * get() yields a new repository.
 */
public final class NotificationModuleFactory implements c_2<FcmRepository> {
    private final NotificationModule module;

    private final javax.a.a_2<MessageDao> messageProvider;

    private final javax.a.a_2<LastSeenIndexDao> messageStoreProvider;

    private final javax.a.a_2<MessageApi> messageSenderProvider;

    private final javax.a.a_2<SessionStorage> settingsProvider;

    public NotificationModuleFactory(NotificationModule module,
                                     javax.a.a_2<MessageDao> messageProvider,
                                     javax.a.a_2<LastSeenIndexDao> messageStoreProvider,
                                     javax.a.a_2<MessageApi> messageSenderProvider,
                                     javax.a.a_2<SessionStorage> settingsProvider) {
        this.module = module;
        this.messageProvider = messageProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.messageSenderProvider = messageSenderProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public FcmRepository b() {
        return get();
    }

    public FcmRepository get() {
        // Providers are queried at call time, not at construction.
        return provideNotificationService(module, messageProvider.b(), messageStoreProvider.b(), messageSenderProvider.b(), settingsProvider.b());
    }

    public static NotificationModuleFactory create(NotificationModule module,
                                                   javax.a.a_2<MessageDao> messageProvider,
                                                   javax.a.a_2<LastSeenIndexDao> messageStoreProvider,
                                                   javax.a.a_2<MessageApi> messageSenderProvider,
                                                   javax.a.a_2<SessionStorage> settingsProvider) {
        return new NotificationModuleFactory(module, messageProvider, messageStoreProvider, messageSenderProvider, settingsProvider);
    }

    public static FcmRepository provideNotificationService(NotificationModule instance,
                                                           MessageDao messageStore,
                                                           LastSeenIndexDao lastSeenIndexStore,
                                                           MessageApi messageSender,
                                                           SessionStorage sessionStorage) {
        // The provided value is passed through f.b before being returned.
        return f.b(instance.provideNotificationService(messageStore, lastSeenIndexStore, messageSender, sessionStorage));
    }
}
