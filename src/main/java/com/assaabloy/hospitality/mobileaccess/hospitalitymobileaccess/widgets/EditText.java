/*
 * An edit field whose background is a GradientDrawable with an outline, a fill colour and a corner
 * radius read from layout attributes. White and the corner_radius dimension are the defaults, and
 * fixed padding is added. With no attributes, the AppCompat defaults remain untouched.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ResourceIds;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import androidx.core.content.ContextCompat;

public class EditText extends AppCompatEditText {

    public EditText(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        if (attributeSet == null) {
            return;
        }

        // Indices below follow editTextAttrs: 0 fill, 1 radius, 2 outline colour, 3 outline width.
        final TypedArray attributes = context.obtainStyledAttributes(
                attributeSet, ResourceIds.Styleable.editTextAttrs, 0, 0);

        final int outlineColor = attributes.getColor(2, ContextCompat.getColor(context, android.R.color.white));
        // The outline width also falls back to the corner_radius dimension.
        final float outlineWidth = attributes.getDimension(3, getResources().getDimension(R.dimen.corner_radius));
        final int backgroundColor = attributes.getColor(0, ContextCompat.getColor(context, android.R.color.white));
        final int radius = (int) attributes.getDimension(1, getResources().getDimension(R.dimen.corner_radius));

        final GradientDrawable background = new GradientDrawable();
        // The stroke width is truncated to whole pixels, so 2.5 becomes 2.
        background.setStroke((int) outlineWidth, outlineColor);
        background.setColor(backgroundColor);
        background.setCornerRadius(radius);
        final Drawable drawable = background;
        setBackground(drawable);

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts 20dp horizontal and 10dp vertical padding to pixels; at density 2.0 that gives
        // 40 and 20. The casts drop any fraction.
        final int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
        final int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        attributes.recycle();
    }

}
