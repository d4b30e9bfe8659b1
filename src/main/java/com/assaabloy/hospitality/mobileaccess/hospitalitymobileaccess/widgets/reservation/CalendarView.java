/*
 * Shows a stay's arrival and departure as two calendar blocks, each with a day, a short month, a
 * year and a time, plus a localized "to" label between them. The constructor inflates the layout
 * and sizes both blocks once from the stored language preference. After that, setArrival and
 * setDeparture each fill only their own block, and they can be called again when the view is
 * reused. A null date leaves its block exactly as it was, previous text included.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.PropertyType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.Language;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LanguageStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.DateFormatter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.CalendarViewBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import org.joda.time.DateTime;

public class CalendarView extends FrameLayout {

    /**
     * Builds the month, year and time text; it is created from the view's context in init.
     */
    private DateFormatter formatter;
    private CalendarViewBinding binding;
    private Resources resources;
    /**
     * Kept for LanguageStorage in applyCalendarWidth, so init must assign it before that call.
     */
    private Context context;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without attaching and then added explicitly, so the binding root
        // becomes a child of this frame.
        binding = CalendarViewBinding.inflate(inflater, this, false);
        addView(binding.getRoot());

        // The "to" label uses the locale-adjusted resources from LocaleUtils, while the widths
        // below use the view's own getResources().
        resources = LocaleUtils.getLocalizedResources(context);
        binding.to.setText(resources.getText(R.string.to));
        formatter = new DateFormatter(getContext());
        // Runs last because it needs both the stored context and the inflated binding: it reads
        // the language and edits both blocks' layout params.
        applyCalendarWidth();
    }

    // Calendar width depends on whether Finnish is the selected language
    private void applyCalendarWidth() {
        // The comparison ignores case, and a null preference makes equalsIgnoreCase return false,
        // so it falls to the default width.
        String currentLanguage = new LanguageStorage(context).getPreferences();

        if (Language.FI.toString().equalsIgnoreCase(currentLanguage)) {
            // Both blocks must sit in a RelativeLayout, because their params are cast to
            // RelativeLayout.LayoutParams. getDimension returns pixels as a float and the int cast
            // truncates, so 120.75 becomes 120. Setting the params back is what applies the new
            // width.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.calendarFrom.getLayoutParams();
            layoutParams2.width = (int) getResources().getDimension(R.dimen.calendar_width_fi);
            binding.calendarFrom.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.calendarTo.getLayoutParams();
            layoutParams1.width = (int) getResources().getDimension(R.dimen.calendar_width_fi);
            binding.calendarTo.setLayoutParams(layoutParams1);
        } else {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.calendarFrom.getLayoutParams();
            layoutParams2.width = (int) getResources().getDimension(R.dimen.calendar_width);
            binding.calendarFrom.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.calendarTo.getLayoutParams();
            layoutParams1.width = (int) getResources().getDimension(R.dimen.calendar_width);
            binding.calendarTo.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Set check in date
     * @param checkIn check in date
     * @param userType User type
     */
    public void setArrival(DateTime checkIn, UserType userType) {
        // Setting VISIBLE first undoes a GONE left by an earlier bind of a reused view.
        if (checkIn != null) {
            binding.inTime.setVisibility(VISIBLE);

            if (PropertyType.STUDENT_LIVING.toString().equals("HOTEL")) {
                if (userType == UserType.GUEST) {
                    binding.inTime.setVisibility(GONE);
                }
            }

            // Day, month, year and time go to separate text views; for a check-in on the 7th,
            // getAsShortText gives "7" for the day.
            binding.fromDayOfMonth.setText(checkIn.dayOfMonth().getAsShortText());
            binding.fromMonth.setText(formatter.format(checkIn, "MMM"));
            binding.fromYear.setText(formatter.format(checkIn, "yyyy"));
            binding.inTime.setText(formatter.formatShortTime(checkIn));
            // The block's accessibility description is the full DateTime string, which is Joda's
            // ISO-8601 form with the time and the offset.
            binding.calendarFrom.setContentDescription(checkIn.toString());
        }
    }

    /**
     * Set check out date
     * @param checkOut check out date
     * @param userType User type
     */
    public void setDeparture(DateTime checkOut, UserType userType) {
        // Mirrors setArrival for the departure block and its time; a null date leaves the block
        // unchanged.
        if (checkOut != null) {
            binding.outTime.setVisibility(VISIBLE);

            if (PropertyType.STUDENT_LIVING.toString().equals("HOTEL")) {
                if (userType == UserType.GUEST) {
                    binding.outTime.setVisibility(GONE);
                }
            }

            binding.toDayOfMonth.setText(checkOut.dayOfMonth().getAsShortText());
            binding.toMonth.setText(formatter.format(checkOut, "MMM"));
            binding.toYear.setText(formatter.format(checkOut, "yyyy"));
            binding.outTime.setText(formatter.formatShortTime(checkOut));
            binding.calendarTo.setContentDescription(checkOut.toString());
        }
    }

}
