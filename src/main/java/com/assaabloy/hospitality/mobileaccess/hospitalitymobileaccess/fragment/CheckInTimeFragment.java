/*
 * Lets a guest pick an arrival time with hour, minute and meridiem pickers. It warns when that
 * time of day is earlier than the check-in time passed in, and reports the choice to the hosting
 * activity. Two layouts are inflated, but isAmPmPrefixed on the DateFormatter decides which root
 * is returned and which binding the pickers and warning use. The pickers start at the check-in
 * time, and each value change recomputes the requested time from midnight and toggles the warning.
 * Done sends an HH:mm string through OnTimeSelectedListener when the activity implements it, then
 * dismisses.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.EtaFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.EtaFragmentLocaleBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

public class CheckInTimeFragment extends BaseDialogFragment implements NumberPicker.OnValueChangeListener {

    // Midnight of the current day; the picked hours and minutes are added to it
    private static final DateTime baseDate = DateTime.now().withTime(0, 0, 0, 0);
    /**
     * Set only when the hosting activity implements OnTimeSelectedListener; otherwise it stays
     * null and the picked time is not reported.
     */
    private OnTimeSelectedListener listener;
    /**
     * Read from the arguments; its time of day is both where the pickers start and the earliest
     * time that shows no warning.
     */
    private DateTime checkInTime;
    private DateFormatter timeFormatter;
    /**
     * Both bindings exist while the view does, and only one of them is the visible root. Both are
     * cleared in onDestroyView.
     */
    private EtaFragmentBinding portraitBinding;
    private EtaFragmentLocaleBinding landscapeBinding;
    /**
     * Localized resources from LocaleUtils, used for the button and instruction labels.
     */
    private Resources resources;

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    /**
     * Stores the values in the arguments Bundle so they survive recreation of the fragment. The
     * check-in DateTime goes in as a Serializable and is cast back in onCreateView.
     */
    public static CheckInTimeFragment newInstance(String hotelName,
                                                  DateTime checkIn, DateTime checkOut) {
        CheckInTimeFragment etaFragment = new CheckInTimeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("bundle_key_hotel_name", hotelName);
        arguments.putSerializable("bundle_key_check_in", checkIn);
        arguments.putSerializable("bundle_key_check_out", checkOut);
        etaFragment.setArguments(arguments);

        return etaFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The callback is optional: an activity that does not implement the interface can still
        // host the dialog but receives no time.
        if (activity instanceof OnTimeSelectedListener) {
            listener = (OnTimeSelectedListener) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the warning text on each resume with freshly loaded localized resources.
        refreshDisplay();
    }

    private void refreshDisplay() {
        updateWarning();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The formatter has to exist first, because isAmPmPrefixed picks the returned root and
        // every branch below depends on it.
        timeFormatter = new DateFormatter(getActivity());
        resources = LocaleUtils.getLocalizedResources(this.getActivity());
        portraitBinding = EtaFragmentBinding.inflate(inflater, container, false);
        landscapeBinding = EtaFragmentLocaleBinding.inflate(inflater, container, false);
        View view = timeFormatter.isAmPmPrefixed() ? landscapeBinding.getRoot() : portraitBinding.getRoot();
        // Must be read before configurePickers and updateWarning, since both use checkInTime.
        checkInTime = (DateTime) getArguments().getSerializable("bundle_key_check_in");
        configurePickers(checkInTime);

        updateWarning();
        // The warning text is filled in but hidden until onValueChange finds an earlier time.
        if (timeFormatter.isAmPmPrefixed())
            landscapeBinding.checkInTimeWarningMessageTxt.setVisibility(View.INVISIBLE);
        else
            portraitBinding.checkInTimeWarningMessageTxt.setVisibility(View.INVISIBLE);
        // Both layouts get a click handler, and either one ends in notifyAndDismiss.
        portraitBinding.etaDoneBtn.setOnClickListener(this::onDoneClicked);
        landscapeBinding.etaDoneBtn.setOnClickListener(this::onDoneClickedLandscape);
        // Labels are set on both bindings, so whichever layout is shown is localized.
        setLabels();
        return view;
    }

    private void onDoneClicked(View view) {
        notifyAndDismiss();
    }

    private void onDoneClickedLandscape(View view) {
        notifyAndDismiss();
    }

    private void setLabels() {
        portraitBinding.etaDoneBtn.setText(resources.getText(R.string.done));
        landscapeBinding.etaDoneBtn.setText(resources.getText(R.string.done));
        portraitBinding.arrivalText.setText(resources.getText(R.string.arrival_time_instruction_info));
        landscapeBinding.arrivalText.setText(resources.getText(R.string.arrival_time_instruction_info));
        portraitBinding.checkInTimeWarningMessageTxt.setText(resources.getText(R.string.warning_message));
        landscapeBinding.checkInTimeWarningMessageTxt.setText(resources.getText(R.string.warning_message));
    }

    /**
     * For whichever layout is active, hides the meridiem picker in 24-hour mode and registers this
     * fragment as the change listener on all three pickers. It then preselects the hour via
     * formatTime with the patterns "HH" and "h", the minute with "mm" and the meridiem with "a".
     */
    private void configurePickers(DateTime defaultTime) {
        if (timeFormatter.isAmPmPrefixed()) {
            // The hidden meridiem picker still gets a value, but onValueChange and
            // computeSelectedTime ignore it in 24-hour mode.
            if (DateFormat.is24HourFormat(getActivity())) {
                landscapeBinding.etaMeridiemPicker.setVisibility(View.GONE);
            } else {
                landscapeBinding.etaMeridiemPicker.setVisibility(View.VISIBLE);
            }

            landscapeBinding.etaHourPicker.setOnValueChangedListener(this);
            landscapeBinding.etaHourPicker.setSelectedEta(timeFormatter.formatTime(defaultTime, "HH", "h"));

            landscapeBinding.etaMinutePicker.setOnValueChangedListener(this);
            landscapeBinding.etaMinutePicker.setSelectedEta(timeFormatter.format(defaultTime, "mm"));

            landscapeBinding.etaMeridiemPicker.setOnValueChangedListener(this);
            landscapeBinding.etaMeridiemPicker.setSelectedEta(timeFormatter.format(defaultTime, "a"));
        } else {
            if (DateFormat.is24HourFormat(getActivity())) {
                portraitBinding.etaMeridiemPicker.setVisibility(View.GONE);
            } else {
                portraitBinding.etaMeridiemPicker.setVisibility(View.VISIBLE);
            }

            portraitBinding.etaHourPicker.setOnValueChangedListener(this);
            portraitBinding.etaHourPicker.setSelectedEta(timeFormatter.formatTime(defaultTime, "HH", "h"));

            portraitBinding.etaMinutePicker.setOnValueChangedListener(this);
            portraitBinding.etaMinutePicker.setSelectedEta(timeFormatter.format(defaultTime, "mm"));

            portraitBinding.etaMeridiemPicker.setOnValueChangedListener(this);
            portraitBinding.etaMeridiemPicker.setSelectedEta(timeFormatter.format(defaultTime, "a"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the pickers and warning must not be touched, since every helper here goes
        // through a binding.
        landscapeBinding = null;
        portraitBinding = null;
    }

    /**
     * Reads the pickers before dismiss, so it must run while the view exists. It dismisses even
     * when no listener is attached.
     */
    void notifyAndDismiss() {
        if (listener != null) {
            listener.onTimeSelected(computeSelectedTime());
        }
        dismiss();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (timeFormatter.isAmPmPrefixed()) {
            // Only the time of day is compared, so the check-in date itself plays no part.
            LocalTime localTime = checkInTime.toLocalTime();
            int requestedHour = Integer.parseInt(landscapeBinding.etaHourPicker.getSelectedEta());
            int requestedMinute = Integer.parseInt(landscapeBinding.etaMinutePicker.getSelectedEta());
            String meridiem = landscapeBinding.etaMeridiemPicker.getSelectedEta();
            boolean is24Hour = DateFormat.is24HourFormat(getActivity());

            // The 12-hour value is shifted to a 24-hour value for PM. For example, 3 PM becomes
            // 15; the hour picker gives 12 o'clock as 0, so 12 PM becomes 12 and 12 AM stays 0.
            if (!is24Hour && meridiem.equals("PM")) {
                requestedHour += 12;
            }

            // Example: hour 9, minute 45, AM gives midnight plus 9 hours plus 45 minutes, 09:45.
            // Against a 14:00 check-in that is earlier, so the warning is shown.
            DateTime requestedTime = baseDate.plusHours(requestedHour);
            requestedTime = requestedTime.plusMinutes(requestedMinute);

            // Warn when the chosen arrival is earlier than the standard check-in time
            if (requestedTime.toLocalTime().isBefore(localTime)) {
                landscapeBinding.checkInTimeWarningMessageTxt.setVisibility(View.VISIBLE);
                // The warning text is rebuilt with freshly loaded localized resources each time it
                // is shown.
                updateWarning();
            } else {
                landscapeBinding.checkInTimeWarningMessageTxt.setVisibility(View.INVISIBLE);
            }
        } else {
            // Same steps as the branch above, applied to the portrait binding.
            LocalTime localTime = checkInTime.toLocalTime();
            int requestedHour = Integer.parseInt(portraitBinding.etaHourPicker.getSelectedEta());
            int requestedMinute = Integer.parseInt(portraitBinding.etaMinutePicker.getSelectedEta());
            String meridiem = portraitBinding.etaMeridiemPicker.getSelectedEta();
            boolean is24Hour = DateFormat.is24HourFormat(getActivity());

            if (!is24Hour && meridiem.equals("PM")) {
                requestedHour += 12;
            }

            DateTime requestedTime = baseDate.plusHours(requestedHour);
            requestedTime = requestedTime.plusMinutes(requestedMinute);

            if (requestedTime.toLocalTime().isBefore(localTime)) {
                portraitBinding.checkInTimeWarningMessageTxt.setVisibility(View.VISIBLE);
                updateWarning();
            } else {
                portraitBinding.checkInTimeWarningMessageTxt.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Joins the standard_check_in string, filled with the formatted check-in time, with
     * warning_message into one text on the active binding. It needs timeFormatter and the
     * bindings, so it only works between onCreateView and onDestroyView.
     */
    private void updateWarning() {
        Resources resources = LocaleUtils.getLocalizedResources(this.getActivity());
        if (timeFormatter.isAmPmPrefixed()) {
            landscapeBinding.checkInTimeWarningMessageTxt.setText(String.format(resources.getString(R.string.standard_check_in),
                    timeFormatter.formatTime(checkInTime, "HH:mm", timeFormatter.getTimePattern())) + resources.getString(R.string.warning_message));
        } else {
            portraitBinding.checkInTimeWarningMessageTxt.setText(String.format(resources.getString(R.string.standard_check_in),
                    timeFormatter.formatTime(checkInTime, "HH:mm", timeFormatter.getTimePattern())) + resources.getString(R.string.warning_message));
        }
    }

    /**
     * Same PM conversion as onValueChange. For example, 9 with PM gives 21:00; 12 with PM gives
     * 12:xx.
     */
    private String computeSelectedTime() {
        int hourOfDay;
        int minute;
        if (timeFormatter.isAmPmPrefixed()) {
            hourOfDay = Integer.parseInt(landscapeBinding.etaHourPicker.getSelectedEta());
            minute = Integer.parseInt(landscapeBinding.etaMinutePicker.getSelectedEta());
            String meridiem = landscapeBinding.etaMeridiemPicker.getSelectedEta();
            if (!DateFormat.is24HourFormat(getActivity()) && "PM".equals(meridiem)) {
                hourOfDay += 12;
            }
            // Example: hour 7, minute 5, AM gives 07:05. The result is always formatted with
            // "HH:mm", whatever the device's hour setting.
            return timeFormatter.format(baseDate.plusHours(hourOfDay).plusMinutes(minute), "HH:mm");
        } else {
            hourOfDay = Integer.parseInt(portraitBinding.etaHourPicker.getSelectedEta());
            minute = Integer.parseInt(portraitBinding.etaMinutePicker.getSelectedEta());
            String meridiem = portraitBinding.etaMeridiemPicker.getSelectedEta();
            if (!DateFormat.is24HourFormat(getActivity()) && "PM".equals(meridiem)) {
                hourOfDay += 12;
            }
            return timeFormatter.format(baseDate.plusHours(hourOfDay).plusMinutes(minute), "HH:mm");
        }
    }
}
