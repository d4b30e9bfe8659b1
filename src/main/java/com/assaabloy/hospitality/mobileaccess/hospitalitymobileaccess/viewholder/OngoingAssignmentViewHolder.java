/*
 * Binds a KeyedAssignment to an OngoingReservationView row through its summary binding.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView;

public class OngoingAssignmentViewHolder extends BindableViewHolder<KeyedAssignment> {

    public OngoingAssignmentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final KeyedAssignment assignment) {
        // The cast requires the item view to be an OngoingReservationView, which
        // ReservationViewHolderFactory supplies; any other view throws ClassCastException.
        OngoingReservationView view = (OngoingReservationView) itemView;
        view.bindSummary(assignment);
    }
}
