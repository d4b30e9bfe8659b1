/*
 * Fills the status area of a reservation card from either a guest Booking's CheckInStatus or a
 * staff KeyedAssignment's older ReservationState. Each bind first hides the battery indicator,
 * then a switch maps the state to one display: a plain message, text on the status button, the
 * room title in the key panel, the room title with a possible battery warning, or a count of
 * common accesses. Two panels share the space and are toggled between VISIBLE and INVISIBLE, so
 * the hidden one still takes up its layout room. Several helpers fetch the localized resources
 * again so their text follows the locale in effect at bind time.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.BatteryStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.PropertyType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.ReservationStateViewBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.List;

public class ReservationStateView extends FrameLayout {

    private ReservationStateViewBinding binding;
    /**
     * Locale-adjusted resources; several helpers reassign this before formatting, so their strings
     * follow the current locale.
     */
    private Resources resources;
    /**
     * Used only for the Toast in showRoomTitle.
     */
    private Context context;

    public ReservationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        binding = ReservationStateViewBinding.inflate(LayoutInflater.from(context), this);
        resources = LocaleUtils.getLocalizedResources(context);
        // The deactivated-key instruction is set once here, not on each bind.
        binding.keyInfoDeactivated.setText(resources.getText(R.string.deactive_key_instruction_info));
    }

    /**
     * Bind specific reservation data to view.
     * @param reservation Booking
     */
    public void bindReservation(Booking reservation) {
        // A null reservation changes nothing.
        if (reservation != null) {
            // The battery indicator is hidden first; only the key-issued path can show it again.
            setBatteryLayoutVisibility(GONE);
            applyKeyState(reservation);
        }
    }

    /**
     * Bind specific reservation summary data to view.
     * @param summary KeyedAssignment
     */
    public void bindSummary(KeyedAssignment summary) {
        if (summary != null) {
            setBatteryLayoutVisibility(GONE);
            applyLegacySummaryState(summary);
        }
    }

    private void applyKeyState(Booking reservation) {
        // getStateEnum must not return null, because switching on a null enum throws
        // NullPointerException; the legacy mapping checks for null first.
        CheckInStatus state = reservation.getStateEnum();
        switch (state) {
            // Several states share texts: both check-in waits show the check-in-open text, and
            // front-desk or backend issuing shows the room-ready text without check-in.
            case NOT_READY_FOR_KEY_ISSUING:
                showMessageText(resources.getString(R.string.access_point_not_allocated));
                break;
            case NOT_READY_FOR_CHECK_IN:
                showHrOpenInfo(false, reservation.getHoursBeforeOpen());
                break;
            case WAITING_FOR_KEY_TRANSFER_REQUEST:
                showInfoText(resources.getString(R.string.check_in_open));
                break;
            case WAITING_FOR_CHECK_IN:
                showInfoText(resources.getString(R.string.check_in_open));
                break;
            case WAITING_FOR_CHECK_IN_SCANDIC:
            case WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY:
                showInfoText(resources.getString(R.string.key_available_info));
                break;
            case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON:
                showMessageText(resources.getText(R.string.room_ready_info_with_check_in).toString());
                break;
            case WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON:
                // Only the reissue-in-person state switches to the key panel, where the room
                // number is shown in its deactivated style.
                showRoomTitle(reservation);
                break;
            case WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY:
            case WAITING_FOR_BACKEND_TO_ISSUE_KEY:
                showMessageText(resources.getText(R.string.room_ready_info_without_check_in).toString());
                break;
            case KEY_ISSUED:
                showKeyIssued(reservation);
                break;
            case KEY_REVOKED:
                showMessageText(resources.getString(R.string.key_revoked_info));
                break;
            case ERROR_WHILE_ISSUING_KEY:
                showMessageText(resources.getString(R.string.key_not_issued));
                break;
            // States not listed hide and clear the status text but leave the panels, the button
            // and the key status as the previous bind set them.
            default:
                binding.statusViewTxt.setVisibility(GONE);
                binding.statusViewTxt.setText("");
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden panel's layout space.
     */
    private void showCheckInPanel() {
        binding.keyStateAvailableView.setVisibility(VISIBLE);
        binding.keyStateDeactivatedView.setVisibility(INVISIBLE);
    }

    private void showKeyPanel() {
        binding.keyStateAvailableView.setVisibility(INVISIBLE);
        binding.keyStateDeactivatedView.setVisibility(VISIBLE);
    }

    /**
     * The room number comes from the room, or else from the key when the key has one. With
     * neither, a short Toast is shown and the deactivated title keeps its previous text.
     */
    private void showRoomTitle(Booking reservation) {
        showKeyPanel();

        resources = LocaleUtils.getLocalizedResources(getContext());

        String roomNumber = null;
        if (reservation.getRoom() != null) {
            roomNumber = reservation.getRoom().getNumber();
        } else if (reservation.getKey() != null && reservation.getKey().getRoomNumber() != null) {
            roomNumber = reservation.getKey().getRoomNumber();
        }

        if (roomNumber != null) {

            // Names longer than 15 characters drop from 18 to 15 dip: "1204" stays at 18, while a
            // 16-character name uses 15.
            if (roomNumber.length() > 15) {
                binding.roomNumberDeactivatedTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                binding.roomNumberDeactivatedTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            // room_title is a format string; String.format puts the room number into it using the
            // default locale.
            binding.roomNumberDeactivatedTxt.setText(String.format(resources.getString(R.string.room_title), roomNumber));
        } else {
            Toast.makeText(context, "Something went wrong, try pull to refresh the content",Toast.LENGTH_SHORT).show();
        }
    }

    @Deprecated
    private void applyLegacySummaryState(KeyedAssignment summary) {
        resources = LocaleUtils.getLocalizedResources(getContext());

        com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState state = summary.getState();

        if (state == null) {
            return;
        }

        // KEY_NOT_ALLOWED uses the summary wording of the hours-before-open message, and
        // KEY_AWAITING picks its room-ready text by whether the hotel has check-in.
        switch (state) {
            case WITHOUT_ACCESS_POINT:
                showMessageText(resources.getString(R.string.access_point_not_allocated));
                break;
            case CHECKIN_NOT_REQUESTED:
                showInfoText(resources.getString(R.string.check_in_open));
                break;
            case KEY_NOT_REQUESTED:
                showInfoText(resources.getString(R.string.key_available_info));
                break;
            case KEY_NOT_ALLOWED:
                showHrOpenInfo(true, summary.getHoursBeforeOpen());
                break;
            case KEY_AWAITING:
                showRoomReadyInfo(summary.getHotel().hasCheckIn());
                break;
            case KEY_ARRIVED:
                showKeyArrived(summary);
                break;
            case KEY_REVOKED:
                showMessageText(resources.getString(R.string.key_revoked_info));
                break;
            case ERROR_IN_ISSUE_KEY:
                showMessageText(resources.getString(R.string.key_not_issued));
                break;
            default:
                binding.statusViewTxt.setVisibility(GONE);
                binding.statusViewTxt.setText("");
        }
    }

    private void showHrOpenInfo(boolean isSummary, long count) {
        // isSummary picks the request-key wording for summaries and the check-in wording for
        // bookings. count fills the string's placeholder, so 3 hours gives that text with 3
        // inserted.
        int message = isSummary ? R.string.request_key_before_hr_open_info : R.string.check_in_before_hr_open_info;
        String test = String.format(resources.getString(message), count);
        showMessageText(test);
    }

    /**
     * Chooses between the same two room-ready texts used by the booking front-desk states.
     */
    private void showRoomReadyInfo(boolean hasCheckIn) {
        resources = LocaleUtils.getLocalizedResources(getContext());
        if (hasCheckIn) {
            showMessageText(resources.getText(R.string.room_ready_info_with_check_in).toString());
        } else {
            showMessageText(resources.getText(R.string.room_ready_info_without_check_in).toString());
        }
    }

    /**
     * Puts the text on the status button, while showMessageText shows it as plain text. Each hides
     * the other's view and the key status, so only one message form shows at a time.
     */
    private void showInfoText(String text) {
        showCheckInPanel();
        binding.keyStatusView.setVisibility(GONE);
        binding.statusViewBtn.setVisibility(VISIBLE);
        binding.statusViewBtn.setText(text);
        binding.statusViewTxt.setVisibility(GONE);
    }

    private void showMessageText(String text) {
        showCheckInPanel();
        binding.keyStatusView.setVisibility(GONE);
        binding.statusViewBtn.setVisibility(GONE);
        binding.statusViewTxt.setText(text);
        binding.statusViewTxt.setVisibility(VISIBLE);
    }

    private void showKeyIssued(Booking reservation) {
        // Uses the check-in panel, unlike the reissue path, and looks up the room number the same
        // way showRoomTitle does.
        showCheckInPanel();
        resources = LocaleUtils.getLocalizedResources(getContext());

        String roomNumber = null;
        if (reservation.getRoom() != null) {
            roomNumber = reservation.getRoom().getNumber();
        } else if (reservation.getKey() != null && reservation.getKey().getRoomNumber() != null) {
            roomNumber = reservation.getKey().getRoomNumber();
        }

        // Without a room number, this path hides the key status and clears its text instead of
        // showing a Toast.
        if (roomNumber != null) {
            binding.keyStatusView.setVisibility(VISIBLE);

            if (roomNumber.length() > 15) {
                binding.roomNumberTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                binding.roomNumberTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            binding.roomNumberTxt.setText(String.format(resources.getString(R.string.room_title), roomNumber));

            if (PropertyType.STUDENT_LIVING.toString().equals("HOTEL")) {
                String lockId = "";
                if (reservation.getKey() != null) {
                    lockId = reservation.getKey().getLockId();
                } else {
                    lockId = roomNumber;
                }
                updateBatteryLevel(lockId, reservation.getReservationId());
            }

        } else {
            hideRoomTitle();
        }
    }

    private void showKeyArrived(KeyedAssignment summary) {
        resources = LocaleUtils.getLocalizedResources(getContext());
        // Hides the battery again; no step in the summary path shows it.
        setBatteryLayoutVisibility(GONE);
        if (com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState.KEY_ARRIVED == summary.getState()) {

            List<String> entrances = null;
            if (summary.getEntrances() != null) {
                entrances = summary.getEntrances();
            }

            // A missing entrance list hides the title even if common accesses exist.
            if (entrances != null) {

                binding.keyStatusView.setVisibility(VISIBLE);
                // The count adds the entrances and the common accesses, and getCommonAccesses must
                // not be null here. Above 1 the plural title is used, so 2 entrances and 1 common
                // access show "3 " plus the plural title; 0 or 1 uses the singular title.
                int commonAccessCount = 0;
                commonAccessCount += entrances.size();
                commonAccessCount += summary.getCommonAccesses().size();
                if (commonAccessCount > 1) {
                    binding.roomNumberTxt.setText(commonAccessCount + " " + resources.getString(R.string.common_accesses_title));
                } else {
                    binding.roomNumberTxt.setText(commonAccessCount + " " + resources.getString(R.string.common_access_title));
                }
            }
            else {
                hideRoomTitle();
            }
        } else {
            hideRoomTitle();
        }
    }

    /**
     * Looks up the stored lock type for this lock, with the reservation id passed as the second
     * argument. A null result or GOOD, compared ignoring case, sets the indicator INVISIBLE; any
     * other value shows it.
     */
    private void updateBatteryLevel(String lockId, String key) {
        // Battery level check
        String lockType = LockInfoStorage.getInstance(getContext()).getLockType(lockId, key);
        if (lockType != null) {
            if (!lockType.equalsIgnoreCase(BatteryStatus.GOOD.name())) {
                setBatteryLayoutVisibility(VISIBLE);
                setBatteryImageView(lockType);
            } else {
                setBatteryLayoutVisibility(INVISIBLE);
            }
        } else {
            setBatteryLayoutVisibility(INVISIBLE);
        }
    }


    /**
     * Only WARNING and CRITICAL, compared ignoring case, change the icon; any other non-GOOD value
     * keeps the drawable that was there before.
     */
    private void setBatteryImageView(String lockType) {

        if (lockType.equalsIgnoreCase(BatteryStatus.WARNING.name())) {
            binding.batteryView.setImageDrawable(getResources().getDrawable(R.drawable.warning_battery_icon));
        } else if (lockType.equalsIgnoreCase(BatteryStatus.CRITICAL.name())) {
            binding.batteryView.setImageDrawable(getResources().getDrawable(R.drawable.critical_battery_icon));
        }
    }

    private void setBatteryLayoutVisibility(int visibility) {
        binding.batteryBackground.setVisibility(visibility);
    }

    /**
     * Hides the key status block and clears the room text, so a reused view shows no old number.
     */
    private void hideRoomTitle() {
        binding.keyStatusView.setVisibility(GONE);
        binding.roomNumberTxt.setText("");
    }
}
