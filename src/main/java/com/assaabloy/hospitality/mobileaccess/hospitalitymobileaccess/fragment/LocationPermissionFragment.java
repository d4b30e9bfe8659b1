/*
 * Dialog asking for location permission, whose texts and grant action switch between two modes
 * chosen by shouldShowRationale. In request mode, the grant button asks for coarse and fine
 * location with request code 23. In settings mode, it opens this app's page in system settings
 * instead. onRequestPermissionsResult tells HmaApplication and dismisses when permission is
 * granted. On a denial it stores a flag through ApplicationSettings and redraws the texts, so the
 * mode can change. The deny button only dismisses.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.PermissionFragmentBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Fragment that displays a request for user to grant<br>
 * GPS permission for the application.<br>
 * <p>
 * When the fragment detects that user has granted permission<br>
 * onto the OS it will close.<br>
 * If user denies permission close button will close<br>
 * the fragment instead (not app permission).<br>
 */
public class LocationPermissionFragment extends BaseDialogFragment {

    private static final String TAG = "t";
    private ApplicationSettings permissionHelper;
    private PermissionFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is created in onCreate, before onCreateView calls updateContent, which reads it
        // through shouldShowRationale.
        permissionHelper = new ApplicationSettings(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PermissionFragmentBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        updateContent();
        binding.grantPermissionBtn.setOnClickListener(view -> onGrantClicked(view));
        binding.denyPermissionBtn.setOnClickListener(view->onCloseClicked(view));

        return root;

    }

    private void onGrantClicked(View view) {
        requestLocationPermission();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void updateContent() {
        Resources res = LocaleUtils.getLocalizedResources(getActivity());
        binding.permissionTitleTxt.setText(res.getText(R.string.permission_notice));

        // The detail text and both button labels use the same test, so they always show one
        // consistent mode.
        String subText = shouldShowRationale()
                ? res.getString(R.string.permission_denied_detail_text)
                : res.getString(R.string.permission_notice_detail_text);
        binding.permissionDetailTxt.setText(subText);

        String negAction = shouldShowRationale()
                ? res.getString(R.string.open_settings)
                : res.getString(R.string.btn_grant_permission);
        binding.grantPermissionBtn.setText(negAction);

        String posAction = shouldShowRationale()
                ? res.getString(R.string.close)
                : res.getString(R.string.btn_deny_permission);
        binding.denyPermissionBtn.setText(posAction);
    }

    void requestLocationPermission() {
        // Runtime permission requests exist from API 23; on older versions permissions are granted
        // at install time, so the dialog just closes.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean showRationale = shouldShowRationale();

            if (showRationale) {
                openAppSettings();
            } else {
                // Fragment.requestPermissions sends the answer to this fragment's
                // onRequestPermissionsResult, where the code 23 must match.
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, 23);
            }
        } else {
            // Only have RequestLocationPermission if OS API version >= Marsh-mallow.
            dismiss();
        }
    }

    private boolean shouldShowRationale() {
        // This is true only when the system reports no rationale for coarse location and the
        // ApplicationSettings preference is also true; if either is false, the dialog stays in
        // request mode.
        return !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                && permissionHelper.getPreferences();
    }

    private void openAppSettings() {
        // A package URI for this app makes the settings screen open directly on this app's details
        // page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // This must be the same code passed to requestPermissions.
        if (requestCode == 23) {

            // Check if request was granted or denied.


            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HmaApplication.from(getActivity().getApplication()).onLocationPermissionGranted();

                // User did allow GPS to start.
                dismiss();
            } else {
                // User did deny permission.

                Log.d(TAG, "User did deny permission!");

                // After a denial, the stored value is true when the system offers no rationale and
                // false when it does.
                boolean show = !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

                permissionHelper.setNeverShowPermissionDialog(show);

                // Redrawing lets a stored true switch the buttons to settings mode.
                updateContent();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
