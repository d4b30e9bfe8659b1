package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.FcmRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

/**
 * Generated-style factory that pulls each dependency from its provider on every call, so each
 * get() yields a new repository.
 */
public final class NotificationModuleFactory implements Factory<FcmRepository> {
    private final NotificationModule module;

    private final javax.inject.Provider<MessageDao> messageProvider;

    private final javax.inject.Provider<LastSeenIndexDao> messageStoreProvider;

    private final javax.inject.Provider<MessageApi> messageSenderProvider;

    private final javax.inject.Provider<SessionStorage> settingsProvider;

    public NotificationModuleFactory(NotificationModule module,
                                     javax.inject.Provider<MessageDao> messageProvider,
                                     javax.inject.Provider<LastSeenIndexDao> messageStoreProvider,
                                     javax.inject.Provider<MessageApi> messageSenderProvider,
                                     javax.inject.Provider<SessionStorage> settingsProvider) {
        this.module = module;
        this.messageProvider = messageProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.messageSenderProvider = messageSenderProvider;
        this.settingsProvider = settingsProvider;
    }

    public FcmRepository get() {
        // Providers are queried at call time, not at construction.
        return provideNotificationService(module, messageProvider.get(), messageStoreProvider.get(), messageSenderProvider.get(), settingsProvider.get());
    }

    public static NotificationModuleFactory create(NotificationModule module,
                                                   javax.inject.Provider<MessageDao> messageProvider,
                                                   javax.inject.Provider<LastSeenIndexDao> messageStoreProvider,
                                                   javax.inject.Provider<MessageApi> messageSenderProvider,
                                                   javax.inject.Provider<SessionStorage> settingsProvider) {
        return new NotificationModuleFactory(module, messageProvider, messageStoreProvider, messageSenderProvider, settingsProvider);
    }

    public static FcmRepository provideNotificationService(NotificationModule instance,
                                                           MessageDao messageStore,
                                                           LastSeenIndexDao lastSeenIndexStore,
                                                           MessageApi messageSender,
                                                           SessionStorage sessionStorage) {
        // The provided value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(messageStore, lastSeenIndexStore, messageSender, sessionStorage));
    }
}
