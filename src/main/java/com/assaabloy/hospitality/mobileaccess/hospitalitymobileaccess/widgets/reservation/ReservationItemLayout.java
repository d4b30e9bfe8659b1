/*
 * Base row view for reservation lists. The constructor inflates either the ongoing or the upcoming
 * item layout into this FrameLayout and fills the matching binding, and subclasses then bind data
 * into it. Shared-element transitions use the hotel and key-card image views, found by id in
 * whichever layout was inflated. bindTransitionNames gives the hotel image a name tied to one
 * reservation, and getSharedElements hands both views to TransitionNames to build the list for an
 * activity transition.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.SharedElementSource;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.TransitionNames;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.OngoingReservationItemBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.UpcomingReservationItemBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ReservationItemLayout extends FrameLayout implements SharedElementSource {

    protected OngoingReservationItemBinding ongoingBinding;

    protected UpcomingReservationItemBinding upcomingBinding;

    /**
     * Only the binding that matches the layout id is filled. Any other id inflates nothing and
     * leaves both bindings null, so subclasses must pass one of the two ids. The row matches its
     * parent's width and wraps its content's height.
     */
    public ReservationItemLayout(Context context, int layout) {
        super(context);

        if (layout == R.layout.ongoing_reservation_item) {
            ongoingBinding = OngoingReservationItemBinding.inflate(LayoutInflater.from(context), this);
        } else if (layout == R.layout.upcoming_reservation_item) {
            upcomingBinding = UpcomingReservationItemBinding.inflate(LayoutInflater.from(context), this);
        }
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bindTransitionNames(String transitionNameId) {
        // Both names are cleared first, so the key-card image ends with no name and only the hotel
        // image carries one.
        clearTransitionNames();
        setHotelImageTransition(transitionNameId);
    }

    void clearTransitionNames() {
        TransitionNames.clearTransitionName(findViewById(R.id.hotelImg));
        TransitionNames.clearTransitionName(findViewById(R.id.keyCardImg));
    }

    void setHotelImageTransition(String transitionId) {
        Resources resources = LocaleUtils.getLocalizedResources(getContext());
        // The name is the localized prefix followed by the id, so each reservation's hotel image
        // gets a distinct name; for example, id 42 has "42" appended.
        TransitionNames.setTransitionName(findViewById(R.id.hotelImg), resources.getString(R.string.transition_hotel_image) + transitionId);
    }

    @Override
    public List<Pair<View, String>> getSharedElements() {
        List<Pair<View, String>> elements = new ArrayList<>();
        TransitionNames.addCurrentSharedElement(elements, findViewById(R.id.hotelImg));
        TransitionNames.addCurrentSharedElement(elements, findViewById(R.id.keyCardImg));
        return elements;
    }
}
