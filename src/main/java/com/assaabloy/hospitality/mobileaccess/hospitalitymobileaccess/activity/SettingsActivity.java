/*
 * Builds the settings screen from view binding and wires each row. The current language opens a
 * picker dialog, and the crash-report switch stores its value in ApplicationSettings and applies
 * it to Firebase Crashlytics. Three buttons open hosted licence pages in WebPageActivity, and
 * others open the about pages or the unregister dialog. A long press on the version line opens the
 * developer settings, and the toolbar's home item closes the screen.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.adapter.LanguageAdapter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.BaseUnregisterPresenter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ToolbarUtil;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.LanguageListBinding;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding.SettingsActivityBinding;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Settings: app language, crash reports, the licence, privacy and open-source pages, about, and
 * unregistering this device.
 */
public class SettingsActivity extends ApplicationSyncActivity implements LanguageAdapter.OnLanguageSelectedListener {

    private SettingsActivityBinding binding;
    private ApplicationSettings applicationSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ToolbarUtil.setupToolbar(this, binding.toolBar, true);
        // Holds the crash-report flag that is read when the switch is drawn and written when it is
        // toggled.
        applicationSettings = new ApplicationSettings(this);

        // The label shows the display name of the locale LocaleUtils reports for this context.
        binding.selectedLanguageText.setText(LocaleUtils.getDisplayLanguage(LocaleUtils.getLocale(this)));
        binding.languageLayout.setOnClickListener(v -> showLanguages());

        // The stored value is applied before the listener exists, so drawing the screen neither
        // writes the setting nor calls Crashlytics.
        binding.crashlyticsSwitch.setChecked(applicationSettings.isCrashlyticsEnabled());
        binding.crashlyticsSwitch.setOnCheckedChangeListener((button, checked) -> {
            applicationSettings.setCrashlyticsEnabled(checked);
            // Saving and applying go together, so the stored flag and Crashlytics' collection
            // setting match after each toggle.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(checked);
        });

        binding.licenseAgreementButton.setOnClickListener(v -> startActivity(WebPageActivity.createIntent(R.string.license_agreement,
                "https://api.vendor.example/confirm/license/eula.html", this)));
        binding.privacyPolicyButton.setOnClickListener(v -> startActivity(WebPageActivity.createIntent(R.string.privacy_policy,
                "https://api.vendor.example/confirm/license/privacy.html", this)));
        binding.openSourceButton.setOnClickListener(v -> startActivity(WebPageActivity.createIntent(R.string.open_source_licenses,
                "https://api.vendor.example/confirm/license/open-source.html", this)));
        binding.aboutAppButton.setOnClickListener(v -> startActivity(new Intent(this, AboutAppViewPagerActivity.class)));
        binding.unregisterButton.setOnClickListener(v -> new BaseUnregisterPresenter().show(getSupportFragmentManager(), "tag_unregister_dialog"));
        // The version line leads to the developer settings.
        binding.appVersionInfoTxt.setOnLongClickListener(v -> {
            startActivity(new Intent(this, DeveloperSettingsActivity.class));
            // Returning true marks the long press consumed, so it is not also treated as a click.
            return true;
        });
    }

    /**
     * Picking a language saves it and closes this screen (see LanguageAdapter).
     */
    private void showLanguages() {
        // A new binding, adapter and dialog are built on each tap; the adapter reports picks back
        // through this activity's onLanguageSelected.
        final LanguageListBinding languageBinding = LanguageListBinding.inflate(getLayoutInflater());
        languageBinding.languageList.setLayoutManager(new LinearLayoutManager(this));
        languageBinding.languageList.setAdapter(new LanguageAdapter(this, this));
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(languageBinding.getRoot());
        dialog.show();
    }

    @Override
    public void onLanguageSelected(String language) {
        // The chosen language string is not read here; only the change is logged.
        LocaleUtils.logLanguageChange(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item finishes the activity; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
