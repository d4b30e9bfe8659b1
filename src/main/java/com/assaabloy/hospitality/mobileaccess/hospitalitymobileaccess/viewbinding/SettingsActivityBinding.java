/*
 * Binds the settings screen layout to typed fields. The one-argument inflate forwards to the
 * three-argument form with no parent, and that form inflates the tree and optionally attaches it.
 * Both end in bind, which looks up eighteen required views in a fixed order and throws a
 * NullPointerException naming the first ID that is missing. getRoot exposes the RelativeLayout
 * root that bind received.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class SettingsActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aaLogo;

  @NonNull
  public final ImageView aaSeosLogo;

  /**
   * Declared as TextView, so whatever view carries this ID must be a TextView or a subclass for
   * bind to succeed. The same holds for the other button fields below.
   */
  @NonNull
  public final TextView aboutAppButton;

  @NonNull
  public final View aboutAppSeparator;

  @NonNull
  public final TextView appVersionInfoTxt;

  @NonNull
  public final TextView crashlyticsInfoTxt;

  /**
   * Typed as the AndroidX SwitchCompat, so a platform Switch under this ID would fail the implicit
   * cast in bind.
   */
  @NonNull
  public final SwitchCompat crashlyticsSwitch;

  @NonNull
  public final TextView crashlyticsTitleTxt;

  @NonNull
  public final RelativeLayout languageLayout;

  @NonNull
  public final TextView licenseAgreementButton;

  @NonNull
  public final TextView openSourceButton;

  /**
   * Filled from the view whose ID is R.id.other, so the field name and the layout ID differ.
   * Renaming either side means editing the lookup in bind.
   */
  @NonNull
  public final TextView otherTxt;

  @NonNull
  public final TextView privacyPolicyButton;

  @NonNull
  public final TextView registeredEmailTxt;

  @NonNull
  public final TextView selectLanguageText;

  @NonNull
  public final TextView selectedLanguageText;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final TextView unregisterButton;

  private SettingsActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aaLogo,
      @NonNull ImageView aaSeosLogo, @NonNull TextView aboutAppButton,
      @NonNull View aboutAppSeparator, @NonNull TextView appVersionInfoTxt,
      @NonNull TextView crashlyticsInfoTxt, @NonNull SwitchCompat crashlyticsSwitch,
      @NonNull TextView crashlyticsTitleTxt, @NonNull RelativeLayout languageLayout,
      @NonNull TextView licenseAgreementButton, @NonNull TextView openSourceButton,
      @NonNull TextView otherTxt, @NonNull TextView privacyPolicyButton,
      @NonNull TextView registeredEmailTxt, @NonNull TextView selectLanguageText,
      @NonNull TextView selectedLanguageText, @NonNull ToolBar toolBar,
      @NonNull TextView unregisterButton) {
    this.rootView = rootView;
    this.aaLogo = aaLogo;
    this.aaSeosLogo = aaSeosLogo;
    this.aboutAppButton = aboutAppButton;
    this.aboutAppSeparator = aboutAppSeparator;
    this.appVersionInfoTxt = appVersionInfoTxt;
    this.crashlyticsInfoTxt = crashlyticsInfoTxt;
    this.crashlyticsSwitch = crashlyticsSwitch;
    this.crashlyticsTitleTxt = crashlyticsTitleTxt;
    this.languageLayout = languageLayout;
    this.licenseAgreementButton = licenseAgreementButton;
    this.openSourceButton = openSourceButton;
    this.otherTxt = otherTxt;
    this.privacyPolicyButton = privacyPolicyButton;
    this.registeredEmailTxt = registeredEmailTxt;
    this.selectLanguageText = selectLanguageText;
    this.selectedLanguageText = selectedLanguageText;
    this.toolBar = toolBar;
    this.unregisterButton = unregisterButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false skips addView entirely, so this overload never
    // dereferences the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater does not attach the view. When attachToParent is
    // true, attachment is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and the block is left at the first null, so only one
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.aaLogo;
      ImageView aaLogo = rootView.findViewById(id);
      if (aaLogo == null) {
        break missingId;
      }

      id = R.id.aaSeosLogo;
      ImageView aaSeosLogo = rootView.findViewById(id);
      if (aaSeosLogo == null) {
        break missingId;
      }

      id = R.id.aboutAppButton;
      TextView aboutAppButton = rootView.findViewById(id);
      if (aboutAppButton == null) {
        break missingId;
      }

      id = R.id.aboutAppSeparator;
      View aboutAppSeparator = rootView.findViewById(id);
      if (aboutAppSeparator == null) {
        break missingId;
      }

      id = R.id.appVersionInfoTxt;
      TextView appVersionInfoTxt = rootView.findViewById(id);
      if (appVersionInfoTxt == null) {
        break missingId;
      }

      id = R.id.crashlyticsInfoTxt;
      TextView crashlyticsInfoTxt = rootView.findViewById(id);
      if (crashlyticsInfoTxt == null) {
        break missingId;
      }

      id = R.id.crashlyticsSwitch;
      SwitchCompat crashlyticsSwitch = rootView.findViewById(id);
      if (crashlyticsSwitch == null) {
        break missingId;
      }

      id = R.id.crashlyticsTitleTxt;
      TextView crashlyticsTitleTxt = rootView.findViewById(id);
      if (crashlyticsTitleTxt == null) {
        break missingId;
      }

      id = R.id.languageLayout;
      RelativeLayout languageLayout = rootView.findViewById(id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.licenseAgreementButton;
      TextView licenseAgreementButton = rootView.findViewById(id);
      if (licenseAgreementButton == null) {
        break missingId;
      }

      id = R.id.openSourceButton;
      TextView openSourceButton = rootView.findViewById(id);
      if (openSourceButton == null) {
        break missingId;
      }

      // The ID here is R.id.other, not one spelled like the field, so a failure at this step
      // reports that resource name.
      id = R.id.other;
      TextView otherTxt = rootView.findViewById(id);
      if (otherTxt == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      TextView privacyPolicyButton = rootView.findViewById(id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.registeredEmailTxt;
      TextView registeredEmailTxt = rootView.findViewById(id);
      if (registeredEmailTxt == null) {
        break missingId;
      }

      id = R.id.selectLanguageText;
      TextView selectLanguageText = rootView.findViewById(id);
      if (selectLanguageText == null) {
        break missingId;
      }

      id = R.id.selectedLanguageText;
      TextView selectedLanguageText = rootView.findViewById(id);
      if (selectedLanguageText == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Uses the same ID name as the toolbar in the reservation list binding. The lookup only
      // searches the tree passed to this bind, so the two do not collide.
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.unregisterButton;
      TextView unregisterButton = rootView.findViewById(id);
      if (unregisterButton == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the RelativeLayout cast is the only step left
      // that can make bind fail.
      return new SettingsActivityBinding((RelativeLayout) rootView, aaLogo, aaSeosLogo,
          aboutAppButton, aboutAppSeparator, appVersionInfoTxt, crashlyticsInfoTxt,
          crashlyticsSwitch, crashlyticsTitleTxt, languageLayout, licenseAgreementButton,
          openSourceButton, otherTxt, privacyPolicyButton, registeredEmailTxt, selectLanguageText,
          selectedLanguageText, toolBar, unregisterButton);
    }
    // For example, with every view present except unregisterButton, all seventeen earlier lookups
    // pass. The last check then breaks with id set to R.id.unregisterButton, and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
