/*
 * Sets an OngoingReservationView's package-private ImageLoader, which the view's bind methods need
 * before they load images.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;

public final class OngoingReservationViewInjector {
  public static void injectImageLoader(final OngoingReservationView target,
      ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }
}
