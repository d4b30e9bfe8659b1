/*
 * Dagger factory that yields an AccessPointsApi from LockInfoModule.createLockInfoApi and a
 * Retrofit taken from its provider on each get. The static provideRoomService can be called
 * directly with a Retrofit already in hand. ControllerFactory consumes the AccessPointsApi type it
 * produces.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.remote.factory;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.rest.AccessPointsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RoomServiceFactory implements Factory<AccessPointsApi> {
  private final LockInfoModule module;
  
  private final Provider<Retrofit> retrofitProvider;
  
  public RoomServiceFactory(LockInfoModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
  
  @Override
  public AccessPointsApi get() {
    return provideRoomService(this.module, this.retrofitProvider.get());
  }
  
  public static RoomServiceFactory create(LockInfoModule module, Provider<Retrofit> retrofitProvider) {
    return new RoomServiceFactory(module, retrofitProvider);
  }
  
  public static AccessPointsApi provideRoomService(LockInfoModule module, Retrofit retrofit) {
    // The module result passes through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createLockInfoApi(retrofit));
  }
}
