/*
 * Sets a ReservationDetailView's package-private ImageLoader, which both of its bind methods use
 * to load the hotel image.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;

public final class ReservationDetailViewInjector {
  public static void injectImageLoader(final ReservationDetailView target,
      ImageLoader imageLoader) {
    target.imageLoader = imageLoader;
  }
}
