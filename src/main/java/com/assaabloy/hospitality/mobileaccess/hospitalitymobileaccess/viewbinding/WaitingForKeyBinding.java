/*
 * Wraps an already inflated waiting-for-key layout whose root is a LinearLayout; only bind creates
 * it. bind requires the image and the text and uses the root itself as container. The constructor
 * looks up roomReadyInfo without requiring it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class WaitingForKeyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageWaitingForKey;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView waitingForKeyTxt;
  /**
   * Not marked NonNull and set by a lookup the constructor does not check, so it is null when the
   * layout lacks roomReadyInfo.
   */
  public final TextView roomReadyInfo;

  private WaitingForKeyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageWaitingForKey, @NonNull LinearLayout container,
      @NonNull TextView waitingForKeyTxt) {
    this.rootView = rootView;
    this.imageWaitingForKey = imageWaitingForKey;
    this.container = container;
    this.waitingForKeyTxt = waitingForKeyTxt;
    this.roomReadyInfo = rootView.findViewById(R.id.roomReadyInfo);
  }

  @NonNull
  public static WaitingForKeyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_waiting_for_key;
      ImageView imageWaitingForKey = rootView.findViewById(id);
      if (imageWaitingForKey == null) {
        break missingId;
      }

      // container is the root itself, so it and rootView hold the same LinearLayout. The cast
      // throws ClassCastException for other root types.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.waitingForKeyTxt;
      TextView waitingForKeyTxt = rootView.findViewById(id);
      if (waitingForKeyTxt == null) {
        break missingId;
      }

      return new WaitingForKeyBinding((LinearLayout) rootView, imageWaitingForKey, container,
          waitingForKeyTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
