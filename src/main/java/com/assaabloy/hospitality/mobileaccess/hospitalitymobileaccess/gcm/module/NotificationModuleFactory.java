/*
 * Dagger factory for FcmRepository. It holds the module and four providers. On each get it pulls
 * fresh values from the providers and passes them through the module's provider method,
 * null-checking the result. create is the static entry point that wires it together.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.FcmRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

public final class NotificationModuleFactory implements Factory<FcmRepository> {
    /**
     * The module whose provideNotificationService does the actual construction.
     */
    private final NotificationModule module;

    /**
     * The providers are resolved lazily, on each get call, not when the factory is built.
     */
    private final javax.inject.Provider<MessageDao> messageDaoProvider;

    private final javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDaoProvider;

    private final javax.inject.Provider<MessageApi> messageApiProvider;

    private final javax.inject.Provider<SessionStorage> sessionStorageProvider;

    public NotificationModuleFactory(NotificationModule module,
                                     javax.inject.Provider<MessageDao> messageDaoProvider,
                                     javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDaoProvider,
                                     javax.inject.Provider<MessageApi> messageApiProvider,
                                     javax.inject.Provider<SessionStorage> sessionStorageProvider) {
        this.module = module;
        this.messageDaoProvider = messageDaoProvider;
        this.lastSeenIndexDaoProvider = lastSeenIndexDaoProvider;
        this.messageApiProvider = messageApiProvider;
        this.sessionStorageProvider = sessionStorageProvider;
    }

    /**
     * No caching here: each call resolves all four providers and returns a new repository. Any
     * single-instance behavior must come from the component's scoping.
     */
    public FcmRepository get() {
        return provideNotificationService(module, messageDaoProvider.get(), lastSeenIndexDaoProvider.get(), messageApiProvider.get(), sessionStorageProvider.get());
    }

    /**
     * Equivalent to the constructor, kept as the static creation path the factory pattern uses.
     */
    public static NotificationModuleFactory create(NotificationModule module,
                                                   javax.inject.Provider<MessageDao> messageDaoProvider,
                                                   javax.inject.Provider<LastSeenIndexDao> lastSeenIndexDaoProvider,
                                                   javax.inject.Provider<MessageApi> messageApiProvider,
                                                   javax.inject.Provider<SessionStorage> sessionStorageProvider) {
        return new NotificationModuleFactory(module, messageDaoProvider, lastSeenIndexDaoProvider, messageApiProvider, sessionStorageProvider);
    }

    /**
     * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
     * null.
     */
    public static FcmRepository provideNotificationService(NotificationModule instance,
                                                           MessageDao messageStore,
                                                           LastSeenIndexDao lastSeenIndexStore,
                                                           MessageApi messageSender,
                                                           SessionStorage sessionStorage) {
        // The provided value is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationService(messageStore, lastSeenIndexStore, messageSender, sessionStorage));
    }
}
