/*
 * A Dagger Factory that builds a new ApplicationSyncViewModel on each get call. At the moment of
 * each build it resolves the legal-consent, access-point and force-update repositories plus the
 * lock info storage from their providers. create wraps a set of providers in a factory.
 * newInstance builds the view model from dependencies that are already resolved. Nothing is cached
 * here, so whether builds share dependency instances depends only on what the providers return.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.AccessPointRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityViewModelFactory implements Factory<ApplicationSyncViewModel> {
    /**
     * Providers are kept unresolved, so each dependency is fetched only when a view model is
     * built.
     */
    private final Provider<LegalConsentVersionRepository> legalConsentVersionRepositoryProvider;

    private final Provider<AccessPointRepository> accessPointRepositoryProvider;

    private final Provider<ForceUpdateRepository> forceUpdateRepositoryProvider;

    private final Provider<LockInfoStorage> lockInfoStorageProvider;

    public ActivityViewModelFactory(
            Provider<LegalConsentVersionRepository> legalConsentVersionRepositoryProvider,
            Provider<AccessPointRepository> accessPointRepositoryProvider,
            Provider<ForceUpdateRepository> forceUpdateRepositoryProvider,
            Provider<LockInfoStorage> lockInfoStorageProvider) {
        this.legalConsentVersionRepositoryProvider = legalConsentVersionRepositoryProvider;
        this.accessPointRepositoryProvider = accessPointRepositoryProvider;
        this.forceUpdateRepositoryProvider = forceUpdateRepositoryProvider;
        this.lockInfoStorageProvider = lockInfoStorageProvider;
    }
    /**
     * Calls each provider once per invocation, in parameter order, and passes the results to
     * newInstance. Two calls produce two distinct view models.
     */
    public ApplicationSyncViewModel createViewModel() {
        return
            newInstance(
                legalConsentVersionRepositoryProvider.get(),
                accessPointRepositoryProvider.get(),
                forceUpdateRepositoryProvider.get(),
                lockInfoStorageProvider.get());
    }

    @Override
    public ApplicationSyncViewModel get() {
        // This is the entry point Dagger calls, and it simply delegates to createViewModel.
        return createViewModel();
    }

    /**
     * Equivalent to calling the constructor with the same four providers.
     */
    public static ActivityViewModelFactory create(
            Provider<LegalConsentVersionRepository> legalConsentVersionRepositoryProvider,
            Provider<AccessPointRepository> accessPointRepositoryProvider,
            Provider<ForceUpdateRepository> forceUpdateRepositoryProvider,
            Provider<LockInfoStorage> lockInfoStorageProvider) {
        return new ActivityViewModelFactory(
            legalConsentVersionRepositoryProvider, accessPointRepositoryProvider,
            forceUpdateRepositoryProvider, lockInfoStorageProvider);
    }

    /**
     * Builds directly without any provider lookup, for callers that already hold the dependencies.
     */
    public static ApplicationSyncViewModel newInstance(
            LegalConsentVersionRepository legalConsentVersionRepository,
            AccessPointRepository accessPointRepository,
            ForceUpdateRepository forceUpdateRepository,
            LockInfoStorage lockInfoStorage) {
        // Arguments are passed in the constructor's order.
        return new ApplicationSyncViewModel(legalConsentVersionRepository, accessPointRepository, forceUpdateRepository, lockInfoStorage);
    }
}
