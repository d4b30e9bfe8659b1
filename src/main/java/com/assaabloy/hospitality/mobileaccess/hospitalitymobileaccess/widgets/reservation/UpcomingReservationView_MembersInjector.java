/*
 * Static injection hook for an UpcomingReservationView that passes the view and its image loader
 * on to ReservationViewInjector.injectComponent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;

public final class UpcomingReservationView_MembersInjector {
  public static void injectImageLoader(final UpcomingReservationView instance, ImageLoader imageLoader) {
    ReservationViewInjector.injectComponent(instance, imageLoader);
  }
}
