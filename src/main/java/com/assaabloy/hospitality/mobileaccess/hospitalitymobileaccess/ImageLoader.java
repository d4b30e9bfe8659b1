package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads hotel images, given as paths such as "hotel/{hotelId}/resource/{filename}" on the guest
 * server, into image views through Picasso.
 */
public class ImageLoader {

    private final Picasso picasso;

    public ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public void loadImage(String resourcePath, ImageView imageView) {
        // A missing path leaves the view as it is.
        if (resourcePath == null || resourcePath.isEmpty()) {
            return;
        }
        picasso.load(System.getProperty("guest.api.url", "https://api.service.example/") + resourcePath).into(imageView);
    }
}
