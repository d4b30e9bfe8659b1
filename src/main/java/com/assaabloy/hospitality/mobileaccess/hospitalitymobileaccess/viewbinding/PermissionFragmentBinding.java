/*
 * Holds the views of the permission_fragment layout: a LinearLayout root with a deny Button, a
 * grant CustomButton, and a title and a detail text. inflate creates the tree and passes its root
 * to bind, which finds the four children in order and builds the holder only when all of them
 * exist. Callers wire click handlers and set texts through the public final fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * The two buttons have different types, so code that treats them alike must go through the shared
 * Button-level API, not the CustomButton API.
 */
public final class PermissionFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button denyPermissionBtn;

  @NonNull
  public final CustomButton grantPermissionBtn;

  @NonNull
  public final TextView permissionDetailTxt;

  @NonNull
  public final TextView permissionTitleTxt;

  /**
   * Assigns the four checked children plus the root, without further validation.
   */
  private PermissionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button denyPermissionBtn, @NonNull CustomButton grantPermissionBtn,
      @NonNull TextView permissionDetailTxt, @NonNull TextView permissionTitleTxt) {
    this.rootView = rootView;
    this.denyPermissionBtn = denyPermissionBtn;
    this.grantPermissionBtn = grantPermissionBtn;
    this.permissionDetailTxt = permissionDetailTxt;
    this.permissionTitleTxt = permissionTitleTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that was passed to bind.
    return rootView;
  }

  @NonNull
  public static PermissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is never attached by the inflater; only the addView below adds it to parent.
    View root = inflater.inflate(R.layout.permission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Checked in the order deny, grant, detail, title; the first absent one stops the lookups and
    // is reported.
    missingId: {
      id = R.id.denyPermissionBtn;
      Button denyPermissionBtn = rootView.findViewById(id);
      if (denyPermissionBtn == null) {
        break missingId;
      }

      id = R.id.grantPermissionBtn;
      // The lookup is typed as CustomButton, so a plain button under this id fails the assignment
      // at run time instead of reaching the null check.
      CustomButton grantPermissionBtn = rootView.findViewById(id);
      if (grantPermissionBtn == null) {
        break missingId;
      }

      id = R.id.permissionDetailTxt;
      TextView permissionDetailTxt = rootView.findViewById(id);
      if (permissionDetailTxt == null) {
        break missingId;
      }

      id = R.id.permissionTitleTxt;
      TextView permissionTitleTxt = rootView.findViewById(id);
      if (permissionTitleTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new PermissionFragmentBinding((LinearLayout) rootView, denyPermissionBtn,
          grantPermissionBtn, permissionDetailTxt, permissionTitleTxt);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
