/*
 * Creates the view holder and its row view for a reservation list item. Booking rows and
 * KeyedAssignment rows each get an ongoing or upcoming holder, chosen by the item type.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.OngoingReservationView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation.UpcomingReservationView;

public class ReservationViewHolderFactory {

    /**
     * Only ONGOING_RESERVATION yields the ongoing holder. Every other type, including the
     * assignment types and null, yields an UpcomingReservationViewHolder. Example: passing
     * UPCOMING_ASSIGNMENT here gives an upcoming Booking holder.
     */
    public BindableViewHolder<Booking> createReservationViewHolder(final Context context, final ReservationListItemType itemType) {
        BindableViewHolder<Booking> result;
        if (itemType == ReservationListItemType.ONGOING_RESERVATION) {
            result = new OngoingReservationViewHolder(new OngoingReservationView(context));
        } else {
            // Upcoming reservation
            result = new UpcomingReservationViewHolder(new UpcomingReservationView(context));
        }
        return result;
    }

    /**
     * Mirrors the Booking method: only ONGOING_ASSIGNMENT gives the ongoing holder, and every
     * other type gives an UpcomingAssignmentViewHolder. Each holder is built with a new view of
     * the class its bind method casts to.
     */
    public BindableViewHolder<KeyedAssignment> createAssignmentViewHolder(final Context context, final ReservationListItemType itemType) {
        BindableViewHolder<KeyedAssignment> result;
        if (itemType == ReservationListItemType.ONGOING_ASSIGNMENT) {
            result = new OngoingAssignmentViewHolder(new OngoingReservationView(context));
        } else {
            // Upcoming assignment
            result = new UpcomingAssignmentViewHolder(new UpcomingReservationView(context));
        }
        return result;
    }
}
