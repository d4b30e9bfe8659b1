/*
 * A toolbar whose background and title are set from layout attributes. A type attribute picks a
 * solid primary-colour fill, a gradient from transparent to the secondary colour, or no
 * background. Every title is read through the localized resources and wrapped in a span that
 * enables subpixel text.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import androidx.core.content.ContextCompat;

public class ToolBar extends Toolbar {

    private String fontFamily;

    public ToolBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet == null) {
            return;
        }

        // TypedArray indices follow this array: 0 primary, 1 secondary, 2 type, 3 title.
        final int[] attrs = {R.attr.colorPrimary, R.attr.colorSecondary, R.attr.toolBarType, android.R.attr.title};
        final TypedArray attributes = context.obtainStyledAttributes(attributeSet, attrs);

        final int primaryColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.colorPrimary));
        final int secondaryColor = attributes.getColor(1, ContextCompat.getColor(context, R.color.colorSecondary));
        final int type = attributes.getInteger(2, 0);
        // Case order does not affect matching. 2 gives the gradient, 1 clears the background, and
        // 0 or any other value gives the solid rectangle.
        switch (type) {
            default:
                final ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                shapeDrawable.getPaint().setColor(primaryColor);
                setBackground(shapeDrawable);
                break;
            case 2:
                final int gradientStartColor = ContextCompat.getColor(context, android.R.color.transparent);
                setGradientColors(new int[]{gradientStartColor, secondaryColor});
                break;
            case 1:
                setBackground(null);
                break;
        }


        // Without a title attribute, the empty string resource is used. The overridden
        // setTitle(int) below looks it up.
        final int titleRes = attributes.getResourceId(3, R.string.empty);
        setTitle(titleRes);

        attributes.recycle();


    }

    private void setGradientColors(int[] colors) {
        final GradientDrawable background = new GradientDrawable();
        background.setColors(colors);
        // BOTTOM_TOP puts the first colour at the bottom, so the toolbar is transparent at its
        // lower edge and shows the secondary colour at the top.
        background.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        this.setBackground(background);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (title == null) {
            // A null title becomes empty so that SpannableString gets valid text.
            title = "";
        }

        final SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new UnderlineTitleSpan(getContext(), fontFamily), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setTitle(spannableString);
    }

    @Override
    public void setTitle(int resId) {
        // Looked up through LocaleUtils, then routed to setTitle(CharSequence) so the span is
        // applied.
        final String title = LocaleUtils.getLocalizedResources(getContext()).getString(resId);
        setTitle(title);
    }

    private static class UnderlineTitleSpan extends MetricAffectingSpan {
        public UnderlineTitleSpan(final Context context, final String fontFamily) {
        }

        @Override
        public void updateMeasureState(final TextPaint paint) {
            // Adds the subpixel-text flag on top of the existing paint flags, both when text is
            // measured and when it is drawn.
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateDrawState(final TextPaint paint) {
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
