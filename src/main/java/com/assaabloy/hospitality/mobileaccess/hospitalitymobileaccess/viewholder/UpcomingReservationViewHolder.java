/*
 * Binds a Booking to an UpcomingReservationView row through its guest reservation binding.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView;

public class UpcomingReservationViewHolder extends BindableViewHolder<Booking> {

    public UpcomingReservationViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final Booking reservation) {
        // The cast requires an UpcomingReservationView, which the factory creates for every type
        // except ONGOING_RESERVATION.
        UpcomingReservationView view = (UpcomingReservationView) itemView;
        view.bindGuestReservation(reservation);
    }
}
