/*
 * Single-method click callback taking the clicked View; HotelInfoClickListener implements it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
