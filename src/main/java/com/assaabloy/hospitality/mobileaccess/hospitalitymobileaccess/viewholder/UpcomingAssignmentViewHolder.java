/*
 * Binds a KeyedAssignment to an UpcomingReservationView row through its staff reservation binding.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView;

public class UpcomingAssignmentViewHolder extends BindableViewHolder<KeyedAssignment> {

    public UpcomingAssignmentViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final KeyedAssignment assignment) {
        // The item view must be an UpcomingReservationView, which the factory supplies for every
        // assignment type except ONGOING_ASSIGNMENT; other views make this cast throw.
        UpcomingReservationView view = (UpcomingReservationView) itemView;
        view.bindStaffReservation(assignment);
    }
}
