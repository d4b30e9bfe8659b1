/*
 * Shows a list of strings in RoomViewHolder rows inflated from a layout the caller supplies, and
 * hides the divider line under the last row.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder.RoomViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<RoomViewHolder>  {
    private List<String> items;
    int layoutId;

    public TextListAdapter(List<String> items, int layoutId) {
        // The list is copied, so later changes to the caller's list do not reach the adapter. A
        // null list throws here.
        this.items = new ArrayList<>(items);
        this.layoutId = layoutId;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        holder.getRoomNumberView().setText( items.get(position));

        // Both branches set visibility because a recycled holder keeps the divider state from its
        // previous row.
        if ( position == (items.size()-1)) {
            // last item
            holder.getHorizontalLine().setVisibility(View.GONE);
        }  else {
            holder.getHorizontalLine().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Replaces the items with a copy. Nothing here notifies the RecyclerView, so the caller must
     * do that for the rows to update.
     */
    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
    }
}
