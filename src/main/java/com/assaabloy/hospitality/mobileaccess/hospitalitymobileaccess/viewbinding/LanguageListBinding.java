/*
 * Creates or wraps the language list screen: a RelativeLayout holding a RecyclerView and a
 * ToolBar. Both inflate overloads inflate language_list_activity without attaching it, optionally
 * add the result to the parent, and then bind it. bind finds the two views in order and throws
 * naming the first missing id.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class LanguageListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final ToolBar toolBar;

  private LanguageListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView languageList, @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the caller has to attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // while leaving the attach step to the explicit addView below. parent must be non-null
    // whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.language_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListBinding bind(@NonNull View rootView) {
    // Keeps the id of each required view so that a missing one can be named.
    int id;
    missingId: {
      id = R.id.languageList;
      RecyclerView languageList = rootView.findViewById(id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      return new LanguageListBinding((RelativeLayout) rootView, languageList, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
