package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for list holders that fill their item view from one value of type T on each bind.
 */
public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {

    public BindableViewHolder(final View itemView) {
        super(itemView);
    }

    /**
     * Called when the object needs to bind to the ui
     *
     * @param context The context it was called from
     * @param object The object to bind to the ui
     */
    public abstract void bind(final Context context, final T object);
}
