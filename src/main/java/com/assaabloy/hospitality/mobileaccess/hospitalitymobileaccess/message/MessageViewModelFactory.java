package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;

/**
 * MessageViewModelFactory is a Dagger factory that builds a MessageViewModel from two providers,
 * asking each provider again on every get call. create wraps a pair of providers in a new factory,
 * while newInstance builds a view model straight from the two objects.
 */
public final class MessageViewModelFactory implements dagger.internal.Factory<MessageViewModel> {
    private final javax.inject.Provider<LocalMessageSource> messageSourceProvider;
    private final javax.inject.Provider<ConnectivityChecker> connectivityCheckerProvider;

    @Override
    public MessageViewModel get() {
        return createViewModel();
    }

    public MessageViewModelFactory(final javax.inject.Provider<LocalMessageSource> messageSourceProvider, final javax.inject.Provider<ConnectivityChecker> connectivityCheckerProvider) {
        super();
        this.messageSourceProvider = messageSourceProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
    }

    public MessageViewModel createViewModel() {
        // Each call asks both providers for their values before calling the constructor, so the
        // provider decides whether instances are shared.
        return MessageViewModelFactory.newInstance(this.messageSourceProvider.get(), this.connectivityCheckerProvider.get());
    }

    public static MessageViewModelFactory create(final javax.inject.Provider<LocalMessageSource> messageSourceProvider, final javax.inject.Provider<ConnectivityChecker> connectivityCheckerProvider) {
        return new MessageViewModelFactory(messageSourceProvider, connectivityCheckerProvider);
    }

    public static MessageViewModel newInstance(final LocalMessageSource messageSource, final ConnectivityChecker connectivityChecker) {
        return new MessageViewModel(messageSource, connectivityChecker);
    }
}
