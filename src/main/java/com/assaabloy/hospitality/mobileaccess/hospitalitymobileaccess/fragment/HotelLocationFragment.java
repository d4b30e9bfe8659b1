/*
 * A sheet dialog showing a hotel's address, with buttons that open it in a map app. The address
 * lines and an optional access-point location travel in the fragment arguments. onCreateView reads
 * them, and whether an access point is present decides the address text, the title and which map
 * buttons appear. Each map button records an analytics action and opens a chooser for a VIEW
 * intent, built either from a geo query or from the access point's own map link.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.HotelLocation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.UserAction;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.Strings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.AddressFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.List;

public class HotelLocationFragment extends SheetDialogFragment {

    private AddressFragmentBinding binding;

    private Resources resources;
    private String[] addressLines;
    private HotelLocation accessPoint;

    /**
     * The bundle keys here must match the ones read in onCreateView. The address list must not be
     * null, while a null access point means only the hotel address is shown.
     */
    public static HotelLocationFragment newInstance(final List<String> address, final HotelLocation accessPointLocation) {
        final HotelLocationFragment mapLocationFragment = new HotelLocationFragment();
        final Bundle args = new Bundle();
        args.putStringArray("bundle_hotel_address", address.toArray(new String[address.size()]));
        args.putParcelable("bundle_key_hotel_accesspoint_location", accessPointLocation);
        mapLocationFragment.setArguments(args);

        return mapLocationFragment;
    }

    private void setupViews(){
    }

    /**
     * The office map button is shown in both cases, but the access-map button appears only when an
     * access point exists, so accessMapUri is only reachable with a non-null access point.
     */
    private void updateMapButtons() {
        if (accessPoint == null) {
            binding.openApartmentAddressMapBtn.setVisibility(View.GONE);
            binding.openOfficeMapBtn.setVisibility(View.VISIBLE);
        } else {
            binding.openApartmentAddressMapBtn.setVisibility(View.VISIBLE);
            binding.openOfficeMapBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When there is an access point, its single address string replaces the hotel's lines;
     * otherwise the lines are passed to Strings.join with a newline separator.
     */
    private String getAddressText() {
        if (accessPoint == null) {
            return Strings.join(addressLines, "\n");
        } else {
            return accessPoint.getAddress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddressFragmentBinding.inflate(inflater, container, false);
        LinearLayout linlay = binding.getRoot();

        resources = LocaleUtils.getLocalizedResources(getActivity());

        // Read before updateMapButtons and getAddressText, which both branch on accessPoint.
        addressLines = getArguments().getStringArray("bundle_hotel_address");
        accessPoint = getArguments().getParcelable("bundle_key_hotel_accesspoint_location");

        setupViews();
        updateMapButtons();

        binding.addressDetailsTxt.setText(getAddressText());

        binding.openOfficeMapBtn.setOnClickListener(v -> onHotelMapClick(v));
        binding.openApartmentAddressMapBtn.setOnClickListener(v -> onAccessMapClick(v));

        binding.openApartmentAddressMapBtn.setText(resources.getText(R.string.access_location_map_title));

        return linlay;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyLabels();
    }

    /**
     * Runs on each resume, taking its labels from the localized resources. The title is set only
     * when there is no access point; otherwise the layout's title stays.
     */
    private void applyLabels() {
        binding.addressTxt.setText(resources.getText(R.string.address));
        binding.openOfficeMapBtn.setText(resources.getText(R.string.open_map));
        if (accessPoint == null) {
            binding.addressTitleTxt.setText(resources.getText(R.string.main_location_title));
        }

    }

    private void onHotelMapClick(View view) {
        openHotelMap();
    }

    private void onAccessMapClick(View view) {
        openAccessMap();
    }

    private void openHotelMap() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_HOTEL_MAP);
        Intent intent = new Intent(Intent.ACTION_VIEW, hotelMapUri());
        getActivity().startActivity(Intent.createChooser(intent, "Open location"));
    }

    private void openAccessMap() {
        AnalyticsTracker.trackUserAction(UserAction.VIEW_ACCESS_LOCATION_MAP);
        Intent intent = new Intent(Intent.ACTION_VIEW, accessMapUri());
        getActivity().startActivity(Intent.createChooser(intent, "Open location"));
    }

    private Uri hotelMapUri() {
        // The address lines are joined with spaces and encoded into a geo URI query, so the map
        // app's search finds the position.
        return Uri.parse("geo:0,0?q=" + Uri.encode(Strings.join(addressLines, " ")));
    }

    private Uri accessMapUri() {
        // A missing or empty map link falls back to a geo query on the access point's address.
        if (accessPoint.getMapLink() == null || accessPoint.getMapLink().isEmpty()) {
            return Uri.parse("geo:0,0?q=" + Uri.encode(accessPoint.getAddress()));
        } else {
            Uri mapLink = Uri.parse(accessPoint.getMapLink());
            AnalyticsTracker.trackUserActionWithLabel(UserAction.ADDRESS_MAP_URL_SCHEME, mapLink.getScheme());
            if (mapLink.getScheme() == null) {
                return Uri.parse("http://" + accessPoint.getMapLink());
            }
            return mapLink;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here because the view it refers to is destroyed while the fragment itself may
        // live on.
        binding = null;
    }
}
