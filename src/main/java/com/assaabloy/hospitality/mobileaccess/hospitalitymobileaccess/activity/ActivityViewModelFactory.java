package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.AccessPointRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.ForceUpdateRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.repository.LegalConsentVersionRepository;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new ApplicationSyncViewModel from the current values of its
 * four providers.
 */
public final class ActivityViewModelFactory implements Factory<ApplicationSyncViewModel> {
    private final Provider<LegalConsentVersionRepository> reservationRepositoryProvider;

    private final Provider<AccessPointRepository> keyRepositoryProvider;

    private final Provider<ForceUpdateRepository> checkInRepositoryProvider;

    private final Provider<LockInfoStorage> configurationProvider;

    public ActivityViewModelFactory(
            Provider<LegalConsentVersionRepository> reservationRepositoryProvider,
            Provider<AccessPointRepository> keyRepositoryProvider,
            Provider<ForceUpdateRepository> checkInRepositoryProvider,
            Provider<LockInfoStorage> configurationProvider) {
        this.reservationRepositoryProvider = reservationRepositoryProvider;
        this.keyRepositoryProvider = keyRepositoryProvider;
        this.checkInRepositoryProvider = checkInRepositoryProvider;
        this.configurationProvider = configurationProvider;
    }
    /**
     * Each provider is asked once per call, so any scoping is decided by the providers.
     */
    public ApplicationSyncViewModel createViewModel() {
        return
            newInstance(
                reservationRepositoryProvider.get(),
                keyRepositoryProvider.get(),
                checkInRepositoryProvider.get(),
                configurationProvider.get());
    }

    @Override
    public ApplicationSyncViewModel get() {
        return createViewModel();
    }

    public static ActivityViewModelFactory create(
            Provider<LegalConsentVersionRepository> reservationRepositoryProvider,
            Provider<AccessPointRepository> keyRepositoryProvider,
            Provider<ForceUpdateRepository> checkInRepositoryProvider,
            Provider<LockInfoStorage> configurationProvider) {
        return new ActivityViewModelFactory(
            reservationRepositoryProvider, keyRepositoryProvider, checkInRepositoryProvider, configurationProvider);
    }

    public static ApplicationSyncViewModel newInstance(
            LegalConsentVersionRepository reservationRepository,
            AccessPointRepository keyRepository,
            ForceUpdateRepository checkInRepository,
            LockInfoStorage configuration) {
        // Arguments are passed in the constructor's order. The parameter names here do not match
        // the types, so match by type when reordering.
        return new ApplicationSyncViewModel(reservationRepository, keyRepository, checkInRepository, configuration);
    }
}
