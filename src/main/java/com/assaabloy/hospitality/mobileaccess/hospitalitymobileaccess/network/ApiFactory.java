/*
 * Dagger factory that supplies an AuthHeaderInterceptor: each get() takes the current
 * SessionStorage from its provider and passes it to the module's createAuthHeaderInterceptor.
 * checkNotNullFromProvides throws if the module returns null, so a null never reaches a consumer.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.network;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiFactory implements Factory<AuthHeaderInterceptor> {
  private final NetworkModule module;
  private final Provider<SessionStorage> sessionStorageProvider;

  public ApiFactory(NetworkModule module, Provider<SessionStorage> sessionStorageProvider) {
    this.module = module;
    this.sessionStorageProvider = sessionStorageProvider;
  }

  @Override public AuthHeaderInterceptor get() {
    return provideApi(module, sessionStorageProvider.get());
  }

  public static ApiFactory create(NetworkModule module, Provider<SessionStorage> sessionStorageProvider) {
    return new ApiFactory(module, sessionStorageProvider);
  }

  public static AuthHeaderInterceptor provideApi(NetworkModule instance, SessionStorage sessionStorage) {
    return Preconditions.checkNotNullFromProvides(instance.createAuthHeaderInterceptor(sessionStorage));
  }
}
