/*
 * Shows a stay card with the hotel name, a date range, a status header and icon, and either an
 * enabled check-in button or an instruction text. bind() fills it from a Booking and bindSummary()
 * from a KeyedAssignment. Both set the header, icon and button through the same helpers and
 * replace the handler that receives contact, address and website clicks. The check-in button
 * reports to the optional CheckInEventCallback, while link clicks go to that handler, so one of
 * the bind methods must run before a link is tapped.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.HotelInfoClickListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ViewClickListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.HotelLocation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.CheckInViewBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class CheckInView extends RelativeLayout {

    /**
     * Kept to build the HotelInfoClickListener on each bind.
     */
    private Context context;
    /**
     * Re-read from LocaleUtils in updateButton and buildStatusText. The string getters below read
     * whatever this field last held.
     */
    private Resources resources;
    private ViewClickListener handler;
    private CheckInEventCallback callback;
    private CheckInViewBinding binding;
    
    public interface CheckInEventCallback {
        void onCheckIn();
    }

    public CheckInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The layout is inflated inside setupClickListeners, so this call must come before the
        // binding is used below.
        setupClickListeners(context);
        resources = LocaleUtils.getLocalizedResources(context);
        binding.reservationContactInfo.contact.setText(resources.getText(R.string.contact));
        binding.reservationContactInfo.address.setText(resources.getText(R.string.address));
        binding.reservationContactInfo.website.setText(resources.getText(R.string.website));
    }

    private void setupClickListeners(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view as its child.
        binding = CheckInViewBinding.inflate(inflater, this, true);

        this.binding.reservationContactInfo.contact.setOnClickListener(this::onContactClick);
        this.binding.reservationContactInfo.address.setOnClickListener(this::onAddressClick);
        this.binding.reservationContactInfo.website.setOnClickListener(this::onWebsiteClick);
        this.binding.startCheckInBtn.setOnClickListener(this::onCheckInClick);
    }

    private void onContactClick(View view) {
        handler.onClick(view);
    }

    private void onAddressClick(View view) {
        handler.onClick(view);
    }

    private void onWebsiteClick(View view) {
        handler.onClick(view);
    }

    /**
     * The callback is optional; with none set, a tap on the button does nothing.
     */
    private void onCheckInClick(View view) {
        if(callback != null) {
            callback.onCheckIn();
        }
    }

    public void bind(Booking booking, FragmentManager fragmentManager) {
        if (booking == null) {
            return;
        }
        // A booking without a hotel shows an empty name.
        String hotelName = booking.getHotel() != null ? booking.getHotel().getName() : "";
        this.binding.hotelNameTxt.setText(hotelName);
        this.binding.reservationDatesTxt.setText(new DateFormatter(getContext()).formatRange(booking.getCheckIn(), booking.getCheckOut()));
        // Only the two check-in states change the header, icon and button. Any other state leaves
        // whatever a previous bind set.
        this.updateStatus(booking);
        HotelLocation location = booking.getHotelInfo() != null
                ? booking.getHotelInfo().getLocation()
                : null;

        // Replaced on every bind, so the links act on the latest booking's hotel and location. The
        // location is null when the booking has no hotel info.
        handler = new HotelInfoClickListener(this.context, booking.getHotel(), location, fragmentManager);
    }

    /**
     * A staff assignment, shown as a booking is: a key not allowed yet as a check-in not open yet,
     * any other as one that is open. A null assignment leaves the view as it was.
     */
    public void bindSummary(KeyedAssignment assignment, FragmentManager fragmentManager) {
        if (assignment == null) {
            return;
        }
        // KEY_NOT_ALLOWED is the only closed case; every other state counts as open.
        boolean open = assignment.getState() != ReservationState.KEY_NOT_ALLOWED;
        this.binding.hotelNameTxt.setText(assignment.getHotel() != null ? assignment.getHotel().getName() : "");
        this.binding.reservationDatesTxt.setText(new DateFormatter(getContext()).formatRange(assignment.getCheckIn(), assignment.getCheckOut()));
        this.binding.headerTxt.setText(buildStatusText(open, assignment.getHoursBeforeOpen()));
        this.binding.cardImage.setImageResource(iconFor(open));
        this.updateButton(open);
        // No location is passed for an assignment.
        handler = new HotelInfoClickListener(this.context, assignment.getHotel(), null, fragmentManager);
    }

    private void updateStatus(Booking booking) {
        switch(booking.getStateEnum()) {
            case NOT_READY_FOR_CHECK_IN:
                this.binding.headerTxt.setText(buildStatusText(false, booking.getHoursUntilCheckIn()));
                this.binding.cardImage.setImageResource(iconFor(false));
                this.updateButton(false);
                break;
            case WAITING_FOR_CHECK_IN:
                this.binding.headerTxt.setText(buildStatusText(true, booking.getHoursUntilCheckIn()));
                this.binding.cardImage.setImageResource(iconFor(true));
                this.updateButton(true);
                break;
            default:
                break;
        }
    }

    /**
     * An open state shows the enabled button and hides the instruction. A closed state hides the
     * button and shows the instruction text instead. setCheckInButtonEnabled can later disable a
     * visible button without hiding it.
     */
    private void updateButton(boolean enable) {
        resources = LocaleUtils.getLocalizedResources(getContext());
        if(enable) {
            binding.startCheckInBtn.setVisibility(VISIBLE);
            binding.startCheckInBtn.setText(resources.getString(R.string.check_in_open_action_message));
            this.binding.startCheckInBtn.setEnabled(enable);
            binding.checkInInfoTxt.setVisibility(GONE);
        } else {
            binding.startCheckInBtn.setVisibility(GONE);
            binding.checkInInfoTxt.setVisibility(VISIBLE);
            binding.checkInInfoTxt.setText(resources.getString(R.string.check_in_not_open_instruction_meassge));
        }
    }

    private String buildStatusText(boolean available, long hoursUntilCheckIn) {
        resources = LocaleUtils.getLocalizedResources(getContext());
        // When open, gives the welcome header and the open message on two lines. When closed,
        // formats the hours into the opening-info template; 5 hours gives that template with 5 in
        // its placeholder.
        return available ? getWelcomeHeaderText() + "\n" + getCheckInOpenText() : buildOpeningInfo(hoursUntilCheckIn);
    }

    private String getCheckInOpenText() {
        return resources.getString(R.string.check_in_open);
    }

    private String getWelcomeHeaderText() {
        return resources.getString(R.string.onboarding_header_welcome_screen);
    }

    private String buildOpeningInfo(long hoursUntilCheckIn) {
        return String.format(resources.getString(R.string.check_in_before_hr_open_info), hoursUntilCheckIn);
    }

    public void setCheckInEventCallback(CheckInEventCallback callback) {
        this.callback = callback;
    }

    public void setCheckInButtonEnabled(boolean state) {
        this.binding.startCheckInBtn.setEnabled(state);
    }

    /**
     * True gives the plain keycard icon, false the waiting variant.
     */
    private static int iconFor(boolean green) {
        return green ? R.drawable.keycard_icon : R.drawable.keycard_waiting_icon;
    }
}
