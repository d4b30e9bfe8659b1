/*
 * Holds the views of the web page layout: a WebView, a loading spinner, a card image, an
 * information text and the toolbar, below a RelativeLayout root. The one-argument inflate passes
 * no parent to the three-argument form, which inflates and calls bind. bind resolves the five
 * children in field order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException with the resource name of the first absent ID.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class WebPageActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView informationDialogTxt;

  @NonNull
  public final WebView licenseView;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ToolBar toolBar;

  private WebPageActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView informationDialogTxt, @NonNull WebView licenseView,
      @NonNull ProgressBar loadingSpinner, @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.informationDialogTxt = informationDialogTxt;
    this.licenseView = licenseView;
    this.loadingSpinner = loadingSpinner;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs. Attaching,
    // when asked, uses addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.web_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.informationDialogTxt;
      TextView informationDialogTxt = rootView.findViewById(id);
      if (informationDialogTxt == null) {
        break missingId;
      }

      id = R.id.licenseView;
      // Typed as WebView through the generic lookup. A view with this ID of another type throws
      // ClassCastException rather than the missing-view error.
      WebView licenseView = rootView.findViewById(id);
      if (licenseView == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new WebPageActivityBinding((RelativeLayout) rootView, cardImage, informationDialogTxt,
          licenseView, loadingSpinner, toolBar);
    }
    // For example, if only toolBar is absent, the four earlier lookups succeed, id is R.id.toolBar
    // at the break, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
