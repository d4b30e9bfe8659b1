/*
 * Binds the Bluetooth layout: a warning text, a plain cancel button and a CustomButton turn-on
 * button, under a LinearLayout root. inflate builds the layout and passes its root to bind, which
 * needs all three children present before returning.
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

public final class BluetoothFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bluetoothWarningText;

  @NonNull
  public final Button cancelBLEBtn;

  @NonNull
  public final CustomButton turnOnBLEBtn;

  private BluetoothFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bluetoothWarningText, @NonNull Button cancelBLEBtn,
      @NonNull CustomButton turnOnBLEBtn) {
    this.rootView = rootView;
    this.bluetoothWarningText = bluetoothWarningText;
    this.cancelBLEBtn = cancelBLEBtn;
    this.turnOnBLEBtn = turnOnBLEBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. With attachToParent true the
    // root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.bluetooth_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first null. For example, with only turnOnBLEBtn
    // absent, the two earlier views are found and the error names turnOnBLEBtn.
    missingId: {
      id = R.id.bluetoothWarningText;
      TextView bluetoothWarningText = rootView.findViewById(id);
      if (bluetoothWarningText == null) {
        break missingId;
      }

      id = R.id.cancelBLEBtn;
      Button cancelBLEBtn = rootView.findViewById(id);
      if (cancelBLEBtn == null) {
        break missingId;
      }

      id = R.id.turnOnBLEBtn;
      CustomButton turnOnBLEBtn = rootView.findViewById(id);
      if (turnOnBLEBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast throws otherwise, after the lookups.
      return new BluetoothFragmentBinding((LinearLayout) rootView, bluetoothWarningText,
          cancelBLEBtn, turnOnBLEBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
