/*
 * Builds rounded-rectangle button backgrounds from colour ints and a corner radius in pixels,
 * drawing every state with buildRoundRect. One builder uses a StateListDrawable with a layered
 * pressed state. The other wraps a state list in a RippleDrawable that shows the pressed colour as
 * the ripple.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.StateSet;

public final class ButtonBackgrounds {

    public static StateListDrawable buildStateBackground(final int enabled,
                                                         final int pressed,
                                                         final int disabled,
                                                         final int radius) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        final ShapeDrawable normalDrawable = buildRoundRect(enabled, radius);
        final ShapeDrawable pressedDrawable = buildRoundRect(pressed, radius);
        final LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{normalDrawable, pressedDrawable});
        // A StateListDrawable uses the first added state that matches, so pressed is checked
        // before disabled, and the wildcard comes last as the fallback. The pressed state draws
        // the pressed colour over the normal shape, so a translucent pressed colour tints the
        // normal fill rather than replacing it.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, buildRoundRect(disabled, radius));
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        return stateListDrawable;
    }

    public static Drawable buildRippleBackground(final int enabled,
                                                 final int pressed,
                                                 final int disabled,
                                                 final int radius) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        final ShapeDrawable normalDrawable = buildRoundRect(enabled, radius);
        final ShapeDrawable disabledDrawable = buildRoundRect(disabled, radius);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, normalDrawable);
        // Here the pressed colour serves only as the ripple colour. The state list holds just
        // disabled and normal, in that order.
        return new RippleDrawable(ColorStateList.valueOf(pressed), stateListDrawable, null);
    }

    public static ShapeDrawable buildRoundRect(final int color, int radius) {
        final float cornerRadius = radius;
        // The eight values are x/y radius pairs for the four corners, all equal here; a radius of
        // 8 gives 8px on every corner. Null inset and inner radii give a solid shape.
        final float[] outerRadius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        final RoundRectShape shape = new RoundRectShape(outerRadius, null, null);
        final ShapeDrawable normalDrawable = new ShapeDrawable(shape);
        normalDrawable.getPaint()
                .setColor(color);
        return normalDrawable;
    }
}
