package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;

import org.joda.time.DateTime;

/**
 * Hour picker whose range follows the device clock setting: 0–23 for 24-hour time, 0–11 for
 * 12-hour time.
 */
public class EtaHourPicker extends NumberPicker {

    /**
     * Static, so every picker shares the range and the last one created sets it for all;
     * HourLabels reads these fields too.
     */
    private static int minHour = 0;
    private static int maxHour = 23;

    private HourLabels labels;
    private Context context;

    public EtaHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker(context);
    }

    private void initPicker(Context c) {
        this.labels = new HourLabels(c);
        this.context = c;
        if(DateFormat.is24HourFormat(c)) {
            minHour = 0;
            maxHour = 23;
        } else {
            minHour = 0;
            maxHour = 11;
        }
        configure();
    }

    private void configure() {
        setMinValue(minHour);
        setMaxValue(maxHour);
        // Blocks focus on the inner text field so it cannot be typed into; the value can only be
        // scrolled.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDisplayedValues(labels.buildLabels());
    }

    /**
     * Set selected eta.
     * @param eta the hour as shown in the picker.
     */
    public void setSelectedEta(String eta) {
        setValue(labels.findHour(eta));
    }

    /**
     * Get selected eta.
     * @return the selected eta as a string in the format HH.
     */
    public String getSelectedEta() {
        return labels.formatHour(getValue());
    }

    /**
     * Builds and parses hour labels from a fixed midnight base so each index maps to one hour.
     */
    private static final class HourLabels {

        /**
         * Taken once when the class loads; plusHours on it can shift by an hour across a
         * daylight-saving change on that day.
         */
        private static final DateTime baseTime = DateTime.now().withTime(0, 0, 0, 0);

        private final DateFormatter formatter;

        private HourLabels(Context context) {
            formatter = new DateFormatter(context);
        }

        private String[] buildLabels() {
            // Sized maxHour + 1 and indexed by hour, which holds only while minHour is 0.
            String[] labels = new String[maxHour + 1];
            for (int hour = minHour; hour <= maxHour; hour++) {
                labels[hour] = formatDisplayHour(hour);
            }
            return labels;
        }

        /**
         * Format an hour.
         * @param hour the hour of the day.
         * @return the hour in the format HH.
         */
        private String formatHour(int hour) {
            // Always formats as two-digit HH; in 12-hour mode only 00–11 can come back.
            return formatter.format(baseTime.plusHours(hour), "HH");
        }

        /**
         * Find an hour.
         * @param hour the hour as shown in the picker.
         * @return the matching hour, or the minimum hour if none matches.
         */
        private int findHour(String hour) {
            // Compares against display labels, so the input must match the label format; any other
            // string falls back to minHour.
            for (int i = minHour; i <= maxHour; i++) {
                if (formatDisplayHour(i).equals(hour)) {
                    return i;
                }
            }
            return minHour;
        }

        private String formatDisplayHour(int hour) {
            DateTime time = baseTime.plusHours(hour);
            return formatter.formatTime(time,"HH","h");
        }
    }
}
