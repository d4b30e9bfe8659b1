/*
 * Binds the retry-or-cancel layout, holding a cancel button, an image, a message text and a retry
 * button, to typed fields. inflate builds the tree, optionally adds it to the parent, and passes
 * the root to bind. bind looks the four views up in order and throws a NullPointerException naming
 * the first one not found.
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

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class RetryCancelFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelDialogBtn;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView messageDialogTxt;

  @NonNull
  public final CustomButton retryBtn;

  private RetryCancelFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelDialogBtn, @NonNull ImageView cardImage,
      @NonNull TextView messageDialogTxt, @NonNull CustomButton retryBtn) {
    this.rootView = rootView;
    this.cancelDialogBtn = cancelDialogBtn;
    this.cardImage = cardImage;
    this.messageDialogTxt = messageDialogTxt;
    this.retryBtn = retryBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryCancelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding happens explicitly below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.retry_cancel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryCancelFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelDialogBtn;
      Button cancelDialogBtn = rootView.findViewById(id);
      if (cancelDialogBtn == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.messageDialogTxt;
      TextView messageDialogTxt = rootView.findViewById(id);
      if (messageDialogTxt == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      // retryBtn must be a CustomButton, while cancelDialogBtn only needs to be a Button. A
      // mismatched class under either ID throws ClassCastException rather than breaking out of the
      // block.
      CustomButton retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      // Casting the root means bind rejects a layout whose top-level view is not a RelativeLayout.
      return new RetryCancelFragmentBinding((RelativeLayout) rootView, cancelDialogBtn, cardImage,
          messageDialogTxt, retryBtn);
    }
    // For example, a layout missing only messageDialogTxt passes the first two lookups and then
    // reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
