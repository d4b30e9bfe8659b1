/*
 * Holds the room number text view and the horizontal line image from a row layout and exposes them
 * through getters.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class RoomViewHolder extends RecyclerView.ViewHolder {

    private TextView roomNumberView;
    private ImageView horizontalLine;

    /**
     * Both views are looked up once here and cached; each is null if the inflated layout lacks
     * room_number_view or horizontal_line.
     */
    public RoomViewHolder(View itemView) {
        super(itemView);
        roomNumberView = (TextView) itemView.findViewById(R.id.room_number_view);
        horizontalLine = (ImageView) itemView.findViewById(R.id.horizontal_line);
    }

    public TextView getRoomNumberView() {
        return roomNumberView;
    }

    public ImageView getHorizontalLine(){
        return horizontalLine;
    }
}
