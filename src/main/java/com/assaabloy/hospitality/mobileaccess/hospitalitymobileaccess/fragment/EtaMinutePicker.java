package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;

import org.joda.time.DateTime;

/**
 * Minute picker for 0–59, showing two-digit labels.
 */
public class EtaMinutePicker extends NumberPicker {
    private MinuteLabels labels;

    public EtaMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker(context);
    }

    private void initPicker(Context c) {
        this.labels = new MinuteLabels(c);
        configure();
    }

    private void configure() {
        setMinValue(0);
        setMaxValue(59);
        // Blocks focus on the inner text field, so minutes cannot be typed, only scrolled.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDisplayedValues(labels.buildLabels());
    }

    /**
     * Set selected eta.
     * @param eta eta as a string in the format mm.
     */
    public void setSelectedEta(String eta) {
        setValue(labels.findMinute(eta));
    }

    /**
     * Get selected eta.
     * @return the selected eta as a string in the format mm.
     */
    public String getSelectedEta() {
        return labels.formatMinute(getValue());
    }

    private static final class MinuteLabels {

        /**
         * Midnight on the day the class loads; only the minute field is read from it.
         */
        private static final DateTime baseTime = DateTime.now().withTime(0, 0, 0, 0);

        private final DateFormatter formatter;

        private MinuteLabels(Context context) {
            formatter = new DateFormatter(context);
        }

        private String[] buildLabels() {
            String[] labels = new String[60];
            for (int minute = 0; minute <= 59; minute++) {
                // Pads single digits, so 5 shows as "05" to match the mm format used when parsing.
                if (minute <= 9){
                    labels[minute] = "0" + minute;
                } else {
                    labels[minute] = "" + minute;
                }

            }
            return labels;
        }

        /**
         * Format a minute.
         * @param minute the minute of the hour.
         * @return the minute in the format mm.
         */
        private String formatMinute(int minute) {
            return formatter.format(baseTime.plusMinutes(minute), "mm");
        }

        /**
         * Find a minute.
         * @param minute the minute in the format mm.
         * @return the matching minute, or 0 if none matches.
         */
        private int findMinute(String minute) {
            // Input must be the two-digit form; "5" does not match and falls back to 0.
            for (int i = 0; i <= 59; i++) {
                if (formatMinuteLabel(i).equals(minute)) {
                    return i;
                }
            }
            return 0;
        }

        private String formatMinuteLabel(int min) {
            DateTime time = baseTime.plusMinutes(min);
            return formatter.format(time,"mm");
        }
    }
}
