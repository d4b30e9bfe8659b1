/*
 * Static injection hook that sets the image loader on an OngoingReservationView by passing both to
 * OngoingReservationViewInjector.injectImageLoader.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;

public final class OngoingReservationView_MembersInjector {
  public static void injectImageLoader(final OngoingReservationView instance, ImageLoader imageLoader) {
    OngoingReservationViewInjector.injectImageLoader(instance, imageLoader);
  }
}
