/*
 * A text view with a rounded, solid-colour background built by ButtonBackgrounds.buildRoundRect
 * from a colour attribute and a corner radius attribute. The defaults are the
 * gray_ultra_ultra_light colour and corner_radius. Without attributes, it keeps its default
 * background.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ResourceIds;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import androidx.core.content.ContextCompat;

public class TextStatusView extends AppCompatTextView {

    public TextStatusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (attributeSet == null) {
            return;
        }

        final TypedArray attributes = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.titleTextAttrs, 0, 0);

        final int states = attributes.getColor(0, ContextCompat.getColor(context, R.color.gray_ultra_ultra_light));
        // The radius in pixels is truncated to an int, so 6.5 becomes 6.
        final int radius = (int) attributes.getDimension(1, getResources().getDimension(R.dimen.corner_radius));
        final ShapeDrawable drawable = ButtonBackgrounds.buildRoundRect(states, radius);
        setBackground(drawable);

        attributes.recycle();
    }
}
