/*
 * Holds the views of the register_activity screen: a RelativeLayout root with a toolbar, a scroll
 * view, an email field, a button, two images, and a nested holder for the license agreement
 * section. The one-argument inflate suits an activity that sets the root as its content. bind
 * looks up each child in order, wraps the agreement section's view with
 * LicenseAgreementBinding.bind, and only builds the holder when every lookup succeeds, otherwise
 * it throws an exception naming the first missing id.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.EditText;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ScrollToBottomScrollView;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/**
 * Each field is final and set once, so the nested binding and the views stay fixed for the life of
 * the instance.
 */
public final class RegisterActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A holder for another layout rather than a view, built from the view whose id is
   * acceptanceCheckLayout, not acceptanceCheck.
   */
  @NonNull
  public final LicenseAgreementBinding acceptanceCheck;

  /**
   * EditText here is the app's own widget from the widgets package, not android.widget.EditText.
   */
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomButton registerBtn;

  @NonNull
  public final ScrollToBottomScrollView registerScrollview;

  @NonNull
  public final ImageView splash;

  @NonNull
  public final ToolBar toolBar;

  /**
   * Called only by bind, after the nested binding has been built and every view has been found.
   */
  private RegisterActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LicenseAgreementBinding acceptanceCheck, @NonNull EditText emailInput,
      @NonNull ImageView imageView, @NonNull CustomButton registerBtn,
      @NonNull ScrollToBottomScrollView registerScrollview, @NonNull ImageView splash,
      @NonNull ToolBar toolBar) {
    this.rootView = rootView;
    this.acceptanceCheck = acceptanceCheck;
    this.emailInput = emailInput;
    this.imageView = imageView;
    this.registerBtn = registerBtn;
    this.registerScrollview = registerScrollview;
    this.splash = splash;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and no attaching, so the result's root is free to be passed
    // to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater leaves the attaching to the explicit addView, so it happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.register_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.acceptanceCheckLayout;
      // Found as a plain View, because it is only handed on to the nested holder's bind.
      View acceptanceCheck = rootView.findViewById(id);
      if (acceptanceCheck == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so whatever it does when its own views
      // are absent happens before emailInput is checked.
      LicenseAgreementBinding binding_acceptanceCheck = LicenseAgreementBinding.bind(acceptanceCheck);

      id = R.id.emailInput;
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      CustomButton registerBtn = rootView.findViewById(id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registerScrollview;
      // Typed as the app's ScrollToBottomScrollView; the layout has to declare that class under
      // this id.
      ScrollToBottomScrollView registerScrollview = rootView.findViewById(id);
      if (registerScrollview == null) {
        break missingId;
      }

      id = R.id.splash;
      ImageView splash = rootView.findViewById(id);
      if (splash == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new RegisterActivityBinding((RelativeLayout) rootView, binding_acceptanceCheck,
          emailInput, imageView, registerBtn, registerScrollview, splash, toolBar);
    }
    // Only ids looked up in this method can be named here; the nested holder's lookups are not
    // covered by this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
