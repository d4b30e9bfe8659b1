/*
 * Holds the views of the awaiting-confirmation layout: two texts, the mail-sent image, the toolbar
 * and the wrong-email button, under a RelativeLayout root. The one-argument inflate delegates with
 * no parent, and the three-argument one inflates and calls bind. bind resolves all five children
 * before building the binding. A missing child ends in a NullPointerException carrying that
 * child's resource name, so the binding is never returned partly filled.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.ToolBar;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class AwaitingConfirmationActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkYourEmailTxt;

  @NonNull
  public final TextView confirmationTxt;

  @NonNull
  public final ImageView imageMailSent;

  @NonNull
  public final ToolBar toolBar;

  @NonNull
  public final Button wrongEmailBtn;

  private AwaitingConfirmationActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkYourEmailTxt, @NonNull TextView confirmationTxt,
      @NonNull ImageView imageMailSent, @NonNull ToolBar toolBar, @NonNull Button wrongEmailBtn) {
    this.rootView = rootView;
    this.checkYourEmailTxt = checkYourEmailTxt;
    this.confirmationTxt = confirmationTxt;
    this.imageMailSent = imageMailSent;
    this.toolBar = toolBar;
    this.wrongEmailBtn = wrongEmailBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AwaitingConfirmationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, with no layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwaitingConfirmationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which bind needs. Attaching follows as a separate step.
    View root = inflater.inflate(R.layout.awaiting_confirmation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwaitingConfirmationActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.checkYourEmailTxt;
      TextView checkYourEmailTxt = rootView.findViewById(id);
      if (checkYourEmailTxt == null) {
        break missingId;
      }

      id = R.id.confirmationTxt;
      TextView confirmationTxt = rootView.findViewById(id);
      if (confirmationTxt == null) {
        break missingId;
      }

      // The resource ID is image_mail_sent while the field is imageMailSent. A missing view is
      // reported by the resource name, not the field name.
      id = R.id.image_mail_sent;
      ImageView imageMailSent = rootView.findViewById(id);
      if (imageMailSent == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.wrongEmailBtn;
      Button wrongEmailBtn = rootView.findViewById(id);
      if (wrongEmailBtn == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup succeeds. A root of another
      // type therefore fails with ClassCastException rather than the missing-view error.
      return new AwaitingConfirmationActivityBinding((RelativeLayout) rootView, checkYourEmailTxt,
          confirmationTxt, imageMailSent, toolBar, wrongEmailBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
