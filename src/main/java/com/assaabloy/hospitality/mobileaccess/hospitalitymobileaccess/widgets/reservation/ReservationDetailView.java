/*
 * Shows one reservation in detail: the hotel image, the arrival and departure dates, the key state
 * card, and the contact, address and website buttons. A guest Booking goes through bindReservation
 * and a staff KeyedAssignment through bindSummary. Each of them passes the dates to the
 * CalendarView, loads the image, works out what to hand to KeyStateView, and stores the click
 * listener. Button clicks are forwarded to that stored listener. For a read-only booking marked
 * for animation, the key card slides out after one second and back after two.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ImageLoader;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ApplicationSyncActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ViewClickListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.KeyStateBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ReservationDetailViewBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ReservationDetailView extends RelativeLayout {


    /**
     * Set by injection in init; both bind methods use it to load the hotel image.
     */
    ImageLoader imageLoader;
    private ReservationDetailViewBinding binding;
    private ViewClickListener listener;
    private KeyStateView keyStateView;
    /**
     * A binding over the key state view, used only to read the key card's width for the
     * animations.
     */
    private KeyStateBinding helper;
    private Resources resources;
    private CalendarView calendarView;

    public ReservationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ReservationDetailViewBinding.inflate(LayoutInflater.from(context), this, true);
        keyStateView = binding.keyStateView;
        calendarView = binding.calendarView;
        helper = KeyStateBinding.bind(binding.keyStateView);
        // The context must be an ApplicationSyncActivity because of the cast. Injecting here sets
        // imageLoader before any bind.
        HmaApplication.from(((ApplicationSyncActivity) context).getApplication()).getAppComponent().inject(this);

        resources = LocaleUtils.getLocalizedResources(context);
        // The button labels come from the locale-adjusted resources, not from the view's default
        // ones.
        binding.infoButtonsRow.contactButton.setText(resources.getText(R.string.contact));
        binding.infoButtonsRow.addressButton.setText(resources.getText(R.string.address));
        binding.infoButtonsRow.websiteButton.setText(resources.getText(R.string.website));
        setupContactClicks();
    }

    private void setupContactClicks() {
        binding.infoButtonsRow.contactButton.setOnClickListener(v -> onContactClicked(v));
        binding.infoButtonsRow.addressButton.setOnClickListener(v -> onAddressClicked(v));
        binding.infoButtonsRow.websiteButton.setOnClickListener(v -> onWebsiteClicked(v));
    }

    /**
     * All three buttons pass the clicked view to notifyListener, so the listener tells them apart
     * by that view.
     */
    private void onContactClicked(View v) {
        notifyListener(v);
    }

    private void onAddressClicked(View v) {
        notifyListener(v);
    }

    private void onWebsiteClicked(View v) {
        notifyListener(v);
    }

    /**
     * The listener is stored even when the reservation is null, so the buttons keep forwarding
     * clicks; with a null reservation the rest of the view keeps its previous content.
     */
    public void bindReservation(Booking reservation, boolean isReadOnly, ViewClickListener listener, UserType userType) {


        if (reservation != null) {
            DateTime checkIn = reservation.getCheckIn();
            DateTime checkOut = reservation.getCheckOut();
            calendarView.setArrival(checkIn, userType);
            calendarView.setDeparture(checkOut, userType);

            imageLoader.loadImage(reservation.getImageUrl(), binding.hotelImg);


            // The room number is sent only when a key exists or the key must be reissued in person
            // at the desk; otherwise it stays empty. The room's number is preferred over the
            // key's, so with no room and a key for room 214 the result is "214".
            String roomNumber = "";
            if (reservation.hasKey() || reservation.getStateEnum() == CheckInStatus.WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON) {
                if (reservation.getRoom() != null) {
                    roomNumber = reservation.getRoom().getNumber();
                } else if (reservation.hasKey() && reservation.getKey().getRoomNumber() != null) {
                    roomNumber = reservation.getKey().getRoomNumber();
                }
            }

            keyStateView.showKeyStatus(reservation.getStateEnum(), roomNumber, reservation.getAccessDetails(), reservation.getKey(), reservation.getReservationId(), userType, null);


            // The animation runs only on read-only screens whose booking asks for it, and every
            // such bind schedules it again.
            if (reservation.shouldAnimateKey() && isReadOnly) {
                scheduleDelayedClicks();
            }

            // Card clicks are enabled only on editable screens.
            if (isReadOnly) {
                keyStateView.setClickOnCard(false);
            } else {
                keyStateView.setClickOnCard(true);
            }
        }


        this.listener = listener;
    }

    public void bindSummary(KeyedAssignment summary, ViewClickListener listener) {
        if (summary != null) {
            DateTime checkIn = summary.getCheckIn();
            DateTime checkOut = summary.getCheckOut();
            calendarView.setArrival(checkIn, UserType.STAFF);
            calendarView.setDeparture(checkOut, UserType.STAFF);

            imageLoader.loadImage(summary.getImageUrl(), binding.hotelImg);

            // Entrances default to an empty list and are taken from the summary only when it has a
            // key and the list is not null.
            List<String> entrances = new ArrayList<>();

            if (summary.hasKey() && summary.getEntrances() != null) {
                entrances = summary.getEntrances();
            }
            // A summary without a hotel is shown as one without check-in.
            keyStateView.showKeyArrival(summary.getState(), null, summary.getAccessDetails(), summary.getHotel() != null && summary.getHotel().hasCheckIn(), summary.getKey(), summary.getReservationId(), UserType.STAFF, entrances);

        }
        this.listener = listener;
    }

    private void scheduleDelayedClicks() {
        // Handler() binds to the calling thread's Looper, so bind must run on a thread that has
        // one, normally the main thread. Both delays are measured from now, so the card moves out
        // at 1000 ms and back at 2000 ms.
        new Handler().postDelayed(() -> animateIn(), 1000);
        new Handler().postDelayed(() -> animateInDelayed(), 2000);
    }

    private void animateIn() {
        // The distance is a third of the card's current width, so 900 px gives 300. Before layout
        // getWidth returns 0.
        keyStateView.animateCardOut(helper.keyCard.cardView.getWidth()/3,30, 6, false);
    }

    private void animateInDelayed() {
        // Uses the same one-third width as animateIn.
        keyStateView.animateCardBack(helper.keyCard.cardView.getWidth()/3,30,6,false, 400);
    }

    void notifyListener(View view) {
        // Clicks that arrive before a listener is bound, or when the bound listener is null, are
        // dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }

}
