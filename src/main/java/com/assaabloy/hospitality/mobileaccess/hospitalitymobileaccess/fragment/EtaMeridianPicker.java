package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;

import java.util.Locale;

import org.joda.time.LocalTime;

/**
 * Two-value picker for AM (0) and PM (1), with labels localized to the app language.
 */
public class EtaMeridianPicker extends NumberPicker {
    private MeridianLabels labelsHelper;

    /**
     * Static and filled by buildLabels, so setSelectedEta fails with a null pointer if called
     * before any picker is configured.
     */
    private static String[] labels;

    /**
     * 01:00 and 23:00 fall clearly in the morning and evening half, so they give the locale's AM
     * and PM texts.
     */
    private static final LocalTime oneHourAfterMidnight = LocalTime.MIDNIGHT.plusHours(1);
    private static final LocalTime oneHourBeforeMidnight = LocalTime.MIDNIGHT.minusHours(1);

    public EtaMeridianPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker(context);
    }

    private void initPicker(Context c) {
        this.labelsHelper = new MeridianLabels(c);
        configure();
    }

    private void configure() {
        setMinValue(0);
        setMaxValue(1);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setDisplayedValues(MeridianLabels.buildLabels());
    }

    /**
     * Set selected eta.
     * @param eta eta as a string in the format a.
     */
    public void setSelectedEta(String eta) {
        // Any string not equal to the localized AM label, including null, selects PM.
        if(labels[0].equals(eta)) {
            setValue(0);
        } else {
            setValue(1);
        }
    }

    /**
     * Get selected eta.
     * @return the selected eta as "AM" or "PM".
     */
    public String getSelectedEta() {
        return labelsHelper.formatMeridian(getValue());
    }

    private static final class MeridianLabels {
        /**
         * Static fields, so the context of the last picker created is used by all; the context is
         * held statically only while the labels are built.
         */
        private static Context context;
        private static Locale displayLocale;

        private MeridianLabels(Context context) {
            this.context = context;
        }

        private static String[] buildLabels() {
            displayLocale = new Locale(LocaleUtils.getLanguageTag(context));
            context = null;
            labels = new String[]{oneHourAfterMidnight.toString("a", displayLocale), oneHourBeforeMidnight.toString("a", displayLocale)};
            // A copy is returned so the picker cannot change the shared array used for matching.
            return labels.clone();
        }

        /**
         * Format the meridian.
         * @param index 0 for AM, 1 for PM.
         * @return the formatted meridian.
         */
        private String formatMeridian(int index) {
            // Returns fixed English AM or PM, not the localized label shown in the picker.
            if(index == 0) {
                return "AM";
            } else {
                return "PM";
            }
        }


    }
}
