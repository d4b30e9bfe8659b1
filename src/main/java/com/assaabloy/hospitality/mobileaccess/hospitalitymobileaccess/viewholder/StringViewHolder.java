/*
 * Shows a String in a row whose item view is itself a TextView.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class StringViewHolder extends BindableViewHolder<String> {

    public StringViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final String stringToDisplay) {
        // The cast throws unless the holder was built around a TextView.
        TextView textView = (TextView) itemView;
        textView.setText(stringToDisplay);
    }
}
