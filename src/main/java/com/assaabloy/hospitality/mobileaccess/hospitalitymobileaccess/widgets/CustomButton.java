/*
 * A button whose background is built in code from layout attributes: a fill colour, a pressed
 * overlay colour and a corner radius, each with a resource default. The same fill colour is used
 * for both the enabled and the disabled state.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.ResourceIds;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import androidx.core.content.ContextCompat;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Without attributes, the stock AppCompat background stays.
        if (attributeSet == null) {
            return;
        }

        final TypedArray attributes = context.obtainStyledAttributes(
                attributeSet, ResourceIds.Styleable.progressAttrs,0, 0);
        final int states = attributes.getColor(0,
                ContextCompat.getColor(context, R.color.colorAccent));
        final int pressedOverlay = attributes.getColor(2,
                ContextCompat.getColor(context, R.color.button_pressed_overlay));
        // getDimension returns pixels, and the cast truncates, so 10.6px becomes 10.
        final int radius = (int) attributes.getDimension(1,
                getResources().getDimension(R.dimen.corner_radius));
        // Lollipop and later get a ripple in the overlay colour. Older versions get a state list
        // that layers the overlay on press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Drawable drawable = ButtonBackgrounds.buildRippleBackground(states, pressedOverlay, states, radius);
            setBackground(drawable);
        } else {
            final StateListDrawable drawable = ButtonBackgrounds.buildStateBackground(states, pressedOverlay, states, radius);
            setBackground(drawable);
        }

        attributes.recycle();
    }
}
