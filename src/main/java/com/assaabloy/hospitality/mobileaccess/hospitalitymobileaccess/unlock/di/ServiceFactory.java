/*
 * Builds an UnlockService from the message stores, the message API and session storage, which are
 * passed in by the caller.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.di;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.unlock.UnlockService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;

public class ServiceFactory {
    /**
     * Package-private, so only code in this package, such as ServiceProvider, can call it. Each
     * call constructs a new service, so the result is never null.
     */
    UnlockService createService(MessageDao messageDao, LastSeenIndexDao lastSeenIndexDao, MessageApi messageApi, SessionStorage sessionStorage){
        return new UnlockService(messageDao, lastSeenIndexDao, messageApi, sessionStorage);
    }
}
