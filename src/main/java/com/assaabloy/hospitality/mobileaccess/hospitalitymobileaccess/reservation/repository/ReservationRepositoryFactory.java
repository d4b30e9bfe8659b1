/*
 * Builds ReservationRepository instances for Dagger from a SessionStorage and a ReservationAPI,
 * each obtained from its provider. get resolves both providers at call time and forwards them to
 * newInstance, so each call constructs a new repository. create and newInstance are static
 * shortcuts that build the factory or the repository directly.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.api.ReservationAPI;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

public final class ReservationRepositoryFactory implements dagger.internal.Factory<ReservationRepository> {
  /**
   * Supplies the SessionStorage that is passed first to the ReservationRepository constructor.
   */
  private final javax.inject.Provider<SessionStorage> applicationStorage;

  private final javax.inject.Provider<ReservationAPI> reservationApi;

  public ReservationRepositoryFactory(javax.inject.Provider<SessionStorage> applicationStorage, javax.inject.Provider<ReservationAPI> reservationApi) {
    this.applicationStorage = applicationStorage;
    this.reservationApi = reservationApi;
  }

  public ReservationRepository get() {
    return newInstance(applicationStorage.get(), reservationApi.get());
  }

  public static ReservationRepositoryFactory create(javax.inject.Provider<SessionStorage> applicationStorage, javax.inject.Provider<ReservationAPI> reservationApi) {
    return new ReservationRepositoryFactory(applicationStorage, reservationApi);
  }

  public static ReservationRepository newInstance(SessionStorage applicationStorage, ReservationAPI reservationApi) {
    return new ReservationRepository(applicationStorage, reservationApi);
  }
}
