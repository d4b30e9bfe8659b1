/*
 * Dagger factory that turns the Retrofit instance from its provider into a MessageApi through
 * MessageModule, rejecting a null result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import dagger.internal.Preconditions;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;

import retrofit2.Retrofit;

public final class MessageApiFactory implements dagger.internal.Factory<MessageApi> {

    private final MessageModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;


    public MessageApiFactory(MessageModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public MessageApi get() {
        // The Retrofit instance is fetched on each call, and the module calls retrofit.create
        // again each time, so every call builds a new proxy.
        return provideMessageApi(module, retrofitProvider.get());
    }

    /**
     * Static creator with the same effect as the constructor. Nothing is resolved until get()
     * runs.
     */
    public static MessageApiFactory create(MessageModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new MessageApiFactory(module, retrofitProvider);
    }

    public static MessageApi provideMessageApi(MessageModule instance, Retrofit retrofit) {
        // The module result is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideMessageApi(retrofit));
    }
}
