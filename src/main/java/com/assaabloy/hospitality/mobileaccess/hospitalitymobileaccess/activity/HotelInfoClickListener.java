/*
 * Sends clicks on the map, contact and website buttons to their actions, matching on the view id.
 * Each action first logs an analytics user action. The map and contact actions open bottom sheets
 * through one shared BottomSheetOpener and the activity's FragmentManager. The website action
 * starts a VIEW intent from the application context. The hotel details, location and fragment
 * manager come from the constructor and never change.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.BottomSheetOpener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Hotel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.HotelLocation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.ContactFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.HotelLocationFragment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class HotelInfoClickListener implements ViewClickListener {

    private final BottomSheetOpener bottomSheetOpener;
    private final Context appContext;
    private final Hotel hotelDetails;
    private final HotelLocation hotelLocation;
    private final FragmentManager fragmentManager;


    public HotelInfoClickListener(Context context, Hotel hotelDetails, HotelLocation hotelLocation,
                                  FragmentManager fragmentManager) {
        // The application context is kept rather than the passed context, so starting an activity
        // from it needs the FLAG_ACTIVITY_NEW_TASK that openWebsite sets.
        this.appContext = context.getApplicationContext();
        this.hotelDetails = hotelDetails;
        this.hotelLocation = hotelLocation;
        this.fragmentManager = fragmentManager;

        bottomSheetOpener = new BottomSheetOpener();
    }

    @Override
    public void onClick(final View view) {

        // Any view id other than these three buttons does nothing.
        switch (view.getId()){
            case R.id.openMapBtn:
                openMap();
                break;
            case R.id.openContactInfoBtn:
                showContactInfo();
                break;
            case R.id.openWebsiteBtn:
                openWebsite();
                break;
        }
    }

    private void showContactInfo(){
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_CONTACTS);

        final ContactFragment fragment = ContactFragment.newInstance(
                hotelDetails.getPhone(), hotelDetails.getEmail());

        // The tag "contact_sheet" names the sheet's fragment inside the fragment manager.
        bottomSheetOpener.show(fragmentManager, fragment, "contact_sheet");
    }

    private void openWebsite(){
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_WEBSITE);

        String www = hotelDetails.getWww();
        if (!www.contains("http")) {
            www = "http://" + www;
        }

        final Intent openWebsite = new Intent(Intent.ACTION_VIEW);
        openWebsite.setData(Uri.parse(www));
        // A new task is needed because appContext is an application context, not an activity.
        openWebsite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(openWebsite);

    }

    private void openMap(){
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_ADDRESS);

        final HotelLocationFragment fragment = HotelLocationFragment.newInstance(hotelDetails.getAddress(), hotelLocation);
        // The sheet gets both the hotel's address text and its HotelLocation, and is tagged
        // "map_sheet".
        bottomSheetOpener.show(fragmentManager, fragment, "map_sheet");
    }
}
