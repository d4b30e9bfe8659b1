/*
 * Dagger factory that builds a LocalMessageSource through MessageModule. Each get() pulls a
 * Context and a MessageRepository from their providers and hands them to the module. It rejects a
 * null result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.LocalMessageSource;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.repository.MessageRepository;

public final class LocalMessageSourceFactory implements dagger.internal.Factory<LocalMessageSource> {

    private final MessageModule module;
    /**
     * These are providers rather than instances, so the Context and the repository are resolved
     * only when get() runs.
     */
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<MessageRepository> repositoryProvider;

    public LocalMessageSourceFactory(
            MessageModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<MessageRepository> repositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Nothing is cached here: every call asks both providers again, and the module constructs a
     * new instance each time.
     */
    public LocalMessageSource get() {
        return provideLocalMessageSource(module, contextProvider.get(), repositoryProvider.get());
    }

    public static LocalMessageSourceFactory create(
            MessageModule module,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<MessageRepository> repositoryProvider) {
        return new LocalMessageSourceFactory(module, contextProvider, repositoryProvider);
    }

    /**
     * Static path that works without a factory instance. checkNotNullFromProvides throws a
     * NullPointerException if the module returns null.
     */
    public static LocalMessageSource provideLocalMessageSource(
            MessageModule instance,
            Context context,
            MessageRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocalMessageSource(context, repository));
    }
}
