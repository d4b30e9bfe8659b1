/*
 * Static injection hook that sets the image loader on a ReservationDetailView by passing both to
 * ReservationDetailViewInjector.injectImageLoader.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;

public final class ReservationDetailView_MembersInjector {
  public static void injectImageLoader(final ReservationDetailView instance, ImageLoader imageLoader) {
    ReservationDetailViewInjector.injectImageLoader(instance, imageLoader);
  }
}
