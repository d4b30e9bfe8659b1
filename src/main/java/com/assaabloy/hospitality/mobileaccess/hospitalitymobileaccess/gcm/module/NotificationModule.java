/*
 * Supplies FcmRepository instances for dependency injection, built from the message stores,
 * message API and session storage.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.module;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.FcmRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

public class NotificationModule {

    /**
     * Package-private and unscoped, so each call creates a new repository from whatever instances
     * it is given.
     */
    FcmRepository provideNotificationService(MessageDao messageStore,
                                          LastSeenIndexDao lastSeenIndexStore,
                                          MessageApi messageSender,
                                          SessionStorage sessionStorage) {
        return new FcmRepository(messageStore, lastSeenIndexStore, messageSender, sessionStorage);
    }
}
