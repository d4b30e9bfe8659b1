/*
 * Binds the eta_fragment layout: a RelativeLayout root, two TextViews, a done button, hour, minute
 * and meridian pickers, and a LinearLayout found under picker_layout. inflate creates the layout
 * and passes the root to bind. bind looks up the seven children by ID one by one and either builds
 * the binding or throws, naming the first absent ID. The class has the same fields and IDs as
 * EtaFragmentLocaleBinding and differs only in the layout resource it inflates.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaHourPicker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaMeridianPicker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment.EtaMinutePicker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.CustomButton;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

/** @noinspection ALL*/
public final class EtaFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView arrivalText;

  @NonNull
  public final TextView checkInTimeWarningMessageTxt;

  @NonNull
  public final CustomButton etaDoneBtn;

  @NonNull
  public final EtaHourPicker etaHourPicker;

  /**
   * The field name spells meridiem while its type spells EtaMeridianPicker; bind looks it up by
   * the ID etaMeridiemPicker.
   */
  @NonNull
  public final EtaMeridianPicker etaMeridiemPicker;

  @NonNull
  public final EtaMinutePicker etaMinutePicker;

  /**
   * Found under the ID picker_layout, which uses an underscore unlike the field name.
   */
  @NonNull
  public final LinearLayout pickerLayout;

  private EtaFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView arrivalText,
      @NonNull TextView checkInTimeWarningMessageTxt, @NonNull CustomButton etaDoneBtn,
      @NonNull EtaHourPicker etaHourPicker, @NonNull EtaMeridianPicker etaMeridiemPicker,
      @NonNull EtaMinutePicker etaMinutePicker, @NonNull LinearLayout pickerLayout) {
    this.rootView = rootView;
    this.arrivalText = arrivalText;
    this.checkInTimeWarningMessageTxt = checkInTimeWarningMessageTxt;
    this.etaDoneBtn = etaDoneBtn;
    this.etaHourPicker = etaHourPicker;
    this.etaMeridiemPicker = etaMeridiemPicker;
    this.etaMinutePicker = etaMinutePicker;
    this.pickerLayout = pickerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent gives the new root its layout params; the view is attached only by the addView call, so
   * attachToParent true with a null parent fails there with NullPointerException.
   */
  @NonNull
  public static EtaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.eta_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtaFragmentBinding bind(@NonNull View rootView) {
    // id is updated before each of the seven searches; on any null result the break jumps past the
    // return, leaving id as the failing ID.
    int id;
    missingId: {
      id = R.id.arrivalText;
      TextView arrivalText = rootView.findViewById(id);
      if (arrivalText == null) {
        break missingId;
      }

      id = R.id.checkInTimeWarningMessageTxt;
      TextView checkInTimeWarningMessageTxt = rootView.findViewById(id);
      if (checkInTimeWarningMessageTxt == null) {
        break missingId;
      }

      id = R.id.etaDoneBtn;
      CustomButton etaDoneBtn = rootView.findViewById(id);
      if (etaDoneBtn == null) {
        break missingId;
      }

      id = R.id.etaHourPicker;
      // findViewById returns the view typed to the local's declared type, so a view with this ID
      // that is not an EtaHourPicker fails with ClassCastException at this assignment rather than
      // reaching the null check.
      EtaHourPicker etaHourPicker = rootView.findViewById(id);
      if (etaHourPicker == null) {
        break missingId;
      }

      id = R.id.etaMeridiemPicker;
      EtaMeridianPicker etaMeridiemPicker = rootView.findViewById(id);
      if (etaMeridiemPicker == null) {
        break missingId;
      }

      id = R.id.etaMinutePicker;
      EtaMinutePicker etaMinutePicker = rootView.findViewById(id);
      if (etaMinutePicker == null) {
        break missingId;
      }

      id = R.id.picker_layout;
      LinearLayout pickerLayout = rootView.findViewById(id);
      if (pickerLayout == null) {
        break missingId;
      }

      // All seven references are non-null here; the root cast follows and fails with
      // ClassCastException if the layout root is not a RelativeLayout.
      return new EtaFragmentBinding((RelativeLayout) rootView, arrivalText,
          checkInTimeWarningMessageTxt, etaDoneBtn, etaHourPicker, etaMeridiemPicker,
          etaMinutePicker, pickerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
