/*
 * Static setters that write HmaApplication's package-private dependency fields directly. They work
 * only from this package and assign whatever is passed, null included.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.LocationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

public final class ApplicationFieldInjector {
  /**
   * HmaApplication.onCreate dereferences sessionManager and locationState right after inject, so
   * both must be assigned by then or onCreate throws NullPointerException.
   */
  public static void setApiClient(HmaApplication instance, MobileAccessApi apiClient) {
    instance.apiClient = apiClient;
  }

  public static void setSessionManager(HmaApplication instance, ReservationStorage sessionManager)
      {
    instance.sessionManager = sessionManager;
  }

  public static void setLocationState(HmaApplication instance, LocationState locationState) {
    instance.locationState = locationState;
  }

  public static void setMobileKeysManager(HmaApplication instance, MobileKeyManager mobileKeysManager) {
    instance.mobileKeysManager = mobileKeysManager;
  }
}
