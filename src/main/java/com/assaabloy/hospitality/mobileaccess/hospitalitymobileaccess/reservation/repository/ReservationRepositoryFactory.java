package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation.repository;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.j.b.ReservationApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

public final class ReservationRepositoryFactory implements a.a.c_2<ReservationRepository> {
  private final javax.a.a_2<SessionStorage> applicationStorage;

  private final javax.a.a_2<ReservationApi> reservationApi;

  public ReservationRepositoryFactory(javax.a.a_2<SessionStorage> applicationStorage, javax.a.a_2<ReservationApi> reservationApi) {
    this.applicationStorage = applicationStorage;
    this.reservationApi = reservationApi;
  }

  public ReservationRepository get() {
    return newInstance(applicationStorage.b(), reservationApi.b());
  }

  @Override
  public Object b() {
    return get();
  }

  public static ReservationRepositoryFactory create(javax.a.a_2<SessionStorage> applicationStorage, javax.a.a_2<ReservationApi> reservationApi) {
    return new ReservationRepositoryFactory(applicationStorage, reservationApi);
  }

  public static ReservationRepository newInstance(SessionStorage applicationStorage, ReservationApi reservationApi) {
    return new ReservationRepository(applicationStorage, reservationApi);
  }
}
