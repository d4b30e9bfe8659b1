/*
 * Provision methods for the messaging layer: a Retrofit-backed MessageApi, a MessageRepository
 * built on both DAOs, the API and session storage, and a LocalMessageSource built on a repository.
 * The factories in this package call these package-private methods, which chains the API into the
 * repository and the repository into the local source.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.LocalMessageSource;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import retrofit2.Retrofit;

public class MessageModule {

    /**
     * Retrofit builds the implementation from the annotations on MessageApi, and the base URL and
     * converters come from the Retrofit instance passed in.
     */
    MessageApi provideMessageApi(Retrofit retrofit) {
        return retrofit.create(MessageApi.class);
    }

    MessageRepository provideMessageRepository(MessageDao messageDao,
                                               LastSeenIndexDao seenIndexDao,
                                               MessageApi messageApi,
                                               SessionStorage sessionStorage) {
        return new MessageRepository(messageDao, seenIndexDao, messageApi, sessionStorage);
    }

    LocalMessageSource provideLocalMessageSource(Context context, MessageRepository repository) {
        return new LocalMessageSource(context, repository);
    }

}
