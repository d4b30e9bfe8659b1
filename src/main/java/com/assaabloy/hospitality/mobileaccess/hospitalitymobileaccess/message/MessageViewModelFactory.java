package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;

/**
 * Provider-based factory: each createViewModel pulls new dependencies from the providers and
 * builds a new view model.
 */
public final class MessageViewModelFactory implements a.a.c_2<MessageViewModel> {
    private final javax.a.a_2<LocalMessageSource> messageSourceProvider;
    private final javax.a.a_2<ConnectivityChecker> connectivityCheckerProvider;

    @Override
    public Object b() {
        return createViewModel();
    }

    public MessageViewModelFactory(final javax.a.a_2<LocalMessageSource> messageSourceProvider, final javax.a.a_2<ConnectivityChecker> connectivityCheckerProvider) {
        super();
        this.messageSourceProvider = messageSourceProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
    }

    public MessageViewModel createViewModel() {
        // Every call builds a new view model; keeping one across rotation is the caller's job.
        return MessageViewModelFactory.newInstance(this.messageSourceProvider.b(), this.connectivityCheckerProvider.b());
    }

    public static MessageViewModelFactory create(final javax.a.a_2<LocalMessageSource> messageSourceProvider, final javax.a.a_2<ConnectivityChecker> connectivityCheckerProvider) {
        return new MessageViewModelFactory(messageSourceProvider, connectivityCheckerProvider);
    }

    public static MessageViewModel newInstance(final LocalMessageSource messageSource, final ConnectivityChecker connectivityChecker) {
        return new MessageViewModel(messageSource, connectivityChecker);
    }
}
