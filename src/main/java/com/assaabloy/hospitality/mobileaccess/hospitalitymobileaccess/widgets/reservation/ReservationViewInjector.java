/*
 * Sets the image loader on an UpcomingReservationView through its package-private field, which
 * both of its bind methods use to load the hotel image.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;

public final class ReservationViewInjector {

   public static void injectComponent(UpcomingReservationView view, ImageLoader component) {
       view.component = component;
   }

}
