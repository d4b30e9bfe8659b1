/*
 * Renders one list card for an ongoing stay, in one of two modes. bindReservation fills it from a
 * guest Booking and hides the staff indicator; bindSummary fills it from a staff KeyedAssignment
 * and shows the indicator. Both paths reset the hotel name, load the hotel image, pass the dates
 * to the embedded CalendarView with the matching user type, and hand the item to the
 * ReservationStateView for the status area. The transition overrides add the two calendar blocks
 * to the base layout's shared elements, so names are set, cleared and collected for the same extra
 * views.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.util.Pair;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.TransitionNames;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.List;

public class OngoingReservationView extends ReservationItemLayout {

    /**
     * Package-private so the injector can assign it; it is filled during construction and both
     * bind methods need it.
     */
    ImageLoader imageLoader;
    private CalendarView calendarView;
    private ReservationStateView stateView;

    public OngoingReservationView(Context context) {
        super(context, R.layout.ongoing_reservation_item);
        // The context must be an ApplicationSyncActivity, because it is cast to reach the app
        // component. Injection runs here, before any bind call uses imageLoader.
        HmaApplication.from(((ApplicationSyncActivity) context).getApplication()).getAppComponent().inject((this));
        calendarView = ongoingBinding.calendarView;
        stateView = ongoingBinding.statusView;
    }

    public void bindReservation(Booking item) {

        super.bindTransitionNames(item.getReservationId());

        // Both fields are reset on every bind, because a recycled card may still show the previous
        // item's indicator or hotel name.
        ongoingBinding.staffIndicator.setVisibility(GONE);
        ongoingBinding.hotelNameTxt.setText("");

        if (item.getHotel() != null) {

            if (item.getHotel().getName() != null) {
                // A missing hotel or name leaves the text empty, which matters when the view is
                // reused.
                ongoingBinding.hotelNameTxt.setText(item.getHotel().getName());
            }
        }

        imageLoader.loadImage(item.getImageUrl(), ongoingBinding.hotelImg);
        // The dates are shown as guest data; null dates leave the calendar blocks as they were.
        calendarView.setArrival(item.getCheckIn(), UserType.GUEST);
        calendarView.setDeparture(item.getCheckOut(), UserType.GUEST);
        stateView.bindReservation(item);

        // For Accessibility
        if (item.getImageUrl() != null) {
            // The accessibility description is the last path segment of the image URL, so
            // "a/b/lobby.jpg" gives "lobby.jpg". split drops trailing empty pieces, so "a/b/"
            // gives "b".
            String[] split =  item.getImageUrl().split("/");
            String imageName = split[split.length - 1];
            ongoingBinding.hotelImg.setContentDescription(imageName);
        }

    }

    public void bindSummary(KeyedAssignment item) {
        super.bindTransitionNames(item.getReservationId());

        // Staff summaries show the indicator and pass UserType.STAFF to the calendar, where
        // bindReservation passes GUEST.
        ongoingBinding.staffIndicator.setVisibility(VISIBLE);
        ongoingBinding.hotelNameTxt.setText("");

        if (item.getHotel() != null) {

            if (item.getHotel().getName() != null) {
                ongoingBinding.hotelNameTxt.setText(item.getHotel().getName());
            }
        }

        imageLoader.loadImage(item.getImageUrl(), ongoingBinding.hotelImg);
        calendarView.setArrival(item.getCheckIn(), UserType.STAFF);
        calendarView.setDeparture(item.getCheckOut(), UserType.STAFF);
        stateView.bindSummary(item);
    }

    @Override
    void setHotelImageTransition(String transitionName) {
        super.setHotelImageTransition(transitionName);

        // Each date block's transition name is a localized prefix followed by the name given to
        // the hotel image, so the from and to names differ from each other and follow the image's
        // name.
        Resources resources = LocaleUtils.getLocalizedResources(getContext());

        TransitionNames.setTransitionName(findViewById(R.id.calendarFrom), resources.getString(R.string.transition_date_from) + transitionName);
        TransitionNames.setTransitionName(findViewById(R.id.calendarTo), resources.getString(R.string.transition_date_to) + transitionName);
    }

    @Override
    void clearTransitionNames() {
        super.clearTransitionNames();
        // The calendar names are cleared along with the base class's names, so a reused card keeps
        // no stale transition names on its date blocks.
        TransitionNames.clearTransitionName(findViewById(R.id.calendarFrom));
        TransitionNames.clearTransitionName(findViewById(R.id.calendarTo));
    }

    @Override
    public List<Pair<View, String>> getSharedElements() {
        List<Pair<View, String>> elements = super.getSharedElements();
        // The two calendar blocks are appended after the base elements; findViewById searches down
        // into the embedded CalendarView to reach them.
        TransitionNames.addCurrentSharedElement(elements, findViewById(R.id.calendarFrom));
        TransitionNames.addCurrentSharedElement(elements, findViewById(R.id.calendarTo));
        return elements;
    }
}
