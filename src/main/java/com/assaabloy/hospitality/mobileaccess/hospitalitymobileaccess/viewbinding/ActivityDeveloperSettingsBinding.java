/*
 * Holds typed references to the grid view, email button and toolbar of the developer settings
 * layout under a ConstraintLayout root. Both inflate overloads build the layout and pass its root
 * to bind, which looks up each child by ID and returns the binding only when all are found. bind
 * also works on a view inflated elsewhere.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class ActivityDeveloperSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final Button sendEmailBtn;

  @NonNull
  public final ToolBar toolBar;

  private ActivityDeveloperSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gridView, @NonNull Button sendEmailBtn, @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.sendEmailBtn = sendEmailBtn;
    this.toolBar = toolBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout parameters for that parent, but
    // attaching is left to the addView below. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_developer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.sendEmailBtn;
      Button sendEmailBtn = rootView.findViewById(id);
      if (sendEmailBtn == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityDeveloperSettingsBinding((ConstraintLayout) rootView, gridView,
          sendEmailBtn, toolBar);
    }
    // After a break, id still holds the ID whose lookup returned null, so the message names that
    // view. For example, it ends in id/sendEmailBtn when only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
