/*
 * Binds a Booking to an OngoingReservationView row.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView;

public class OngoingReservationViewHolder extends BindableViewHolder<Booking> {

    public OngoingReservationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final Booking reservation) {
        // The item view must be an OngoingReservationView, which the factory creates for
        // ONGOING_RESERVATION; other views make the cast throw.
        OngoingReservationView view = (OngoingReservationView) itemView;
        view.bindReservation(reservation);
    }
}
