package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import a.a.f;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessageApi;

import retrofit2.Retrofit;

/**
 * Provider for MessageApi that resolves the Retrofit dependency lazily, only when get() is called.
 */
public final class MessageApiFactory implements a.a.c_2<MessageApi> {

    private final MessageModule module;
    private final javax.a.a_2<Retrofit> retrofitProvider;

    /**
     * Delegates to get(), so both entry points build a new API the same way.
     */
    @Override
    public Object b() {
        return get();
    }

    public MessageApiFactory(MessageModule module, javax.a.a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public MessageApi get() {
        // Retrofit is fetched on each call, not once at construction.
        return provideMessageApi(module, retrofitProvider.b());
    }

    public static MessageApiFactory create(MessageModule module, javax.a.a_2<Retrofit> retrofitProvider) {
        return new MessageApiFactory(module, retrofitProvider);
    }

    public static MessageApi provideMessageApi(MessageModule instance, Retrofit retrofit) {
        // The module result is passed through f.b before being returned.
        return f.b(instance.provideMessageApi(retrofit));
    }
}
