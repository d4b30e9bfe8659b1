/*
 * Supplies RegisterViewModel instances to Dagger: get() takes a LegalConsentVersionRepository from
 * the held provider and passes it to newInstance, so each call builds a fresh view model around
 * whatever repository the provider returns at that moment.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new RegisterViewModel from the current repository.
 */
public final class RegisterViewModelFactory implements Factory<RegisterViewModel> {
    private final Provider<LegalConsentVersionRepository> repositoryProvider;

    public RegisterViewModelFactory(Provider<LegalConsentVersionRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RegisterViewModel get() {
        // The repository is fetched on every call rather than kept in a field, so how long a
        // repository lives is left to the provider.
        return newInstance(repositoryProvider.get());
    }

    public static RegisterViewModelFactory create(Provider<LegalConsentVersionRepository> repositoryProvider) {
        return new RegisterViewModelFactory(repositoryProvider);
    }

    public static RegisterViewModel newInstance(LegalConsentVersionRepository repository) {
        return new RegisterViewModel(repository);
    }
}
