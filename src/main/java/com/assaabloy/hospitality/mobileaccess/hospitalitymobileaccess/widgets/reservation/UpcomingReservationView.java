/*
 * Upcoming-reservation row that fills the upcoming item layout from either a guest Booking or a
 * staff KeyedAssignment. The constructor injects the ImageLoader through the application component
 * and caches the status view and the localized resources. The two bind methods then set the hotel
 * name, image, date range and accessibility descriptions, and pass the item to the status view.
 * Each bind call overwrites the row's visible state, so the same view can be rebound to another
 * item.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class UpcomingReservationView extends ReservationItemLayout {
    ImageLoader component;
    private ReservationStateView stateView;
    private Resources resources;

    public UpcomingReservationView(Context context) {
        super(context, R.layout.upcoming_reservation_item);
        // The context must be an ApplicationSyncActivity, or the cast throws ClassCastException.
        // Injection must fill component before any bind call, since both bind methods use it.
        HmaApplication.from(((ApplicationSyncActivity) context).getApplication()).getComponent().inject(this);
        // upcomingBinding is non-null here because the super call passed the upcoming layout id.
        stateView = upcomingBinding.statusView;
        resources = LocaleUtils.getLocalizedResources(context);
    }

    public void bindGuestReservation(Booking booking) {
        // Names the hotel image after this booking's id for shared-element transitions.
        super.bindTransitionNames(booking.getId());
        // Both bind methods set the staff icon's visibility explicitly, so a row bound first as
        // staff and then as guest shows the right state.
        upcomingBinding.staffIcon.setVisibility(View.GONE);
        DateFormatter formatter = new DateFormatter(getContext());
        // If the hotel or its name is null, the previous text is cleared.
        if (booking.getHotel() != null && booking.getHotel().getName() != null) {
            upcomingBinding.hotelNameTxt.setText(booking.getHotel().getName());
        } else {
            upcomingBinding.hotelNameTxt.setText("");
        }
        component.loadImage(booking.getImageUrl(), upcomingBinding.hotelImg);
        // Dates are formatted for the guest user type. The content descriptions below use the
        // dates' raw toString, which needs both dates to be non-null.
        upcomingBinding.calendarViewMini.fromDateTxt.setText(formatter.formatDate(booking.getStartDate(), UserType.GUEST));
        upcomingBinding.calendarViewMini.toDateTxt.setText(formatter.formatDate(booking.getEndDate(), UserType.GUEST));
        upcomingBinding.calendarViewMini.to.setText(resources.getText(R.string.to));
        upcomingBinding.calendarViewMini.fromDateTxt.setContentDescription(booking.getStartDate().toString());
        upcomingBinding.calendarViewMini.toDateTxt.setContentDescription(booking.getEndDate().toString());
        stateView.bindReservation(booking);
        if (booking.getImageUrl() != null) {
            String[] parts = booking.getImageUrl().split("/");
            String fname = parts[parts.length - 1];
            upcomingBinding.hotelImg.setContentDescription(fname);
        }
    }

    public void bindStaffReservation(KeyedAssignment assignment) {
        super.bindTransitionNames(assignment.getId());
        upcomingBinding.staffIcon.setVisibility(View.VISIBLE);
        DateFormatter formatter = new DateFormatter(getContext());
        if (assignment.getHotel() != null && assignment.getHotel().getName() != null) {
            upcomingBinding.hotelNameTxt.setText(assignment.getHotel().getName());
        } else {
            upcomingBinding.hotelNameTxt.setText("");
        }
        component.loadImage(assignment.getImageUrl(), upcomingBinding.hotelImg);
        // Follows the guest path but formats dates for the staff user type, and the status view
        // gets the assignment through bindSummary rather than bindReservation.
        upcomingBinding.calendarViewMini.fromDateTxt.setText(formatter.formatDate(assignment.getStartDate(), UserType.STAFF));
        upcomingBinding.calendarViewMini.toDateTxt.setText(formatter.formatDate(assignment.getEndDate(), UserType.STAFF));
        upcomingBinding.calendarViewMini.fromDateTxt.setContentDescription(assignment.getStartDate().toString());
        upcomingBinding.calendarViewMini.toDateTxt.setContentDescription(assignment.getEndDate().toString());
        if (assignment.getImageUrl() != null) {
            String[] parts = assignment.getImageUrl().split("/");
            String fname = parts[parts.length - 1];
            upcomingBinding.hotelImg.setContentDescription(fname);
        }
        stateView.bindSummary(assignment);
    }

}
