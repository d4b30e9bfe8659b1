/*
 * Dagger-style factory that builds DeveloperSettingsViewModel instances from a
 * ConnectivityChecker. The instance path, get(), asks the stored provider for a checker. The
 * static newViewModel builds a view model from a checker the caller already holds. Both paths end
 * in the same constructor call.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ConnectivityChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeveloperSettingsPresenterFactory implements Factory<DeveloperSettingsViewModel> {
  /**
   * Provider held rather than a checker, so the checker is fetched only when a view model is
   * built.
   */
  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  public DeveloperSettingsPresenterFactory(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    this.connectivityCheckerProvider = connectivityCheckerProvider;
  }

  @Override
  public DeveloperSettingsViewModel get() {
    // Each call builds a new view model with whatever checker the provider returns at that moment.
    return newViewModel(connectivityCheckerProvider.get());
  }

  public static DeveloperSettingsPresenterFactory create(Provider<ConnectivityChecker> connectivityCheckerProvider) {
    return new DeveloperSettingsPresenterFactory(connectivityCheckerProvider);
  }

  /**
   * Static route that uses a checker already in hand and never touches a provider.
   */
  public static DeveloperSettingsViewModel newViewModel(ConnectivityChecker connectivityChecker) {
    return new DeveloperSettingsViewModel(connectivityChecker);
  }

}
