/*
 * Holds typed references to the views of an access-list layout, looked up once from an already
 * inflated root by the static bind method. bind walks a fixed list of IDs in order, stops at the
 * first lookup that returns null, and throws a NullPointerException naming that ID. When every
 * lookup succeeds, it hands all views to the private constructor. Two RecyclerViews are each
 * exposed under two field names that refer to the same object, so callers may use either name.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.widgets.PassThroughRelativeLayout;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public final class AccessListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView additionalAccessHeaderTxt;

  @NonNull
  public final PassThroughRelativeLayout additionalAccessLayout;

  @NonNull
  public final RecyclerView additionalAccessRecyclerView;
  /**
   * Second name for the additional-access RecyclerView; the constructor assigns it the same
   * instance as additionalAccessRecyclerView, so changes made through one are seen through the
   * other.
   */
  public final RecyclerView additionalAccessList;

  @NonNull
  public final TextView mainAccessHeaderTxt;

  @NonNull
  public final PassThroughRelativeLayout mainAccessLayout;

  @NonNull
  public final RecyclerView mainAccessRecyclerView;
  /**
   * Same aliasing as additionalAccessList: set from mainAccessRecyclerView in the constructor, not
   * looked up separately in bind.
   */
  public final RecyclerView mainAccessList;

  @NonNull
  public final View mainSeparator;

  @NonNull
  public final ImageView seosLogo;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView unlockInstruction;

  private AccessListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView additionalAccessHeaderTxt,
      @NonNull PassThroughRelativeLayout additionalAccessLayout,
      @NonNull RecyclerView additionalAccessRecyclerView, @NonNull TextView mainAccessHeaderTxt,
      @NonNull PassThroughRelativeLayout mainAccessLayout,
      @NonNull RecyclerView mainAccessRecyclerView, @NonNull View mainSeparator,
      @NonNull ImageView seosLogo, @NonNull View separator, @NonNull TextView unlockInstruction) {
    this.rootView = rootView;
    this.additionalAccessHeaderTxt = additionalAccessHeaderTxt;
    this.additionalAccessLayout = additionalAccessLayout;
    this.additionalAccessRecyclerView = additionalAccessRecyclerView;
    this.additionalAccessList = additionalAccessRecyclerView;
    this.mainAccessHeaderTxt = mainAccessHeaderTxt;
    this.mainAccessLayout = mainAccessLayout;
    this.mainAccessRecyclerView = mainAccessRecyclerView;
    this.mainAccessList = mainAccessRecyclerView;
    this.mainSeparator = mainSeparator;
    this.seosLogo = seosLogo;
    this.separator = separator;
    this.unlockInstruction = unlockInstruction;
  }

  /**
   * Only a bind factory is offered, so the caller must inflate the layout itself and pass its
   * root. That root must be a RelativeLayout, because the final step casts it and any other root
   * type throws ClassCastException.
   */
  @NonNull
  public static AccessListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves the labelled block,
    // id still holds the ID that failed. For example, if additionalAccessLayout is absent, the
    // first lookup succeeds, id becomes R.id.additionalAccessLayout, the null check breaks, and
    // the message names that ID.
    missingId: {
      id = R.id.additionalAccessHeaderTxt;
      // findViewById searches rootView and its descendants and is cast to the target variable's
      // type. A view with this ID but a different class therefore fails here with
      // ClassCastException rather than producing null.
      TextView additionalAccessHeaderTxt = rootView.findViewById(id);
      if (additionalAccessHeaderTxt == null) {
        break missingId;
      }

      id = R.id.additionalAccessLayout;
      PassThroughRelativeLayout additionalAccessLayout = rootView.findViewById(id);
      if (additionalAccessLayout == null) {
        break missingId;
      }

      id = R.id.additionalAccessRecyclerView;
      RecyclerView additionalAccessRecyclerView = rootView.findViewById(id);
      if (additionalAccessRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainAccessHeaderTxt;
      TextView mainAccessHeaderTxt = rootView.findViewById(id);
      if (mainAccessHeaderTxt == null) {
        break missingId;
      }

      id = R.id.mainAccessLayout;
      PassThroughRelativeLayout mainAccessLayout = rootView.findViewById(id);
      if (mainAccessLayout == null) {
        break missingId;
      }

      id = R.id.mainAccessRecyclerView;
      RecyclerView mainAccessRecyclerView = rootView.findViewById(id);
      if (mainAccessRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_separator;
      View mainSeparator = rootView.findViewById(id);
      if (mainSeparator == null) {
        break missingId;
      }

      id = R.id.seos_logo;
      ImageView seosLogo = rootView.findViewById(id);
      if (seosLogo == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.unlock_instruction;
      TextView unlockInstruction = rootView.findViewById(id);
      if (unlockInstruction == null) {
        break missingId;
      }

      return new AccessListBinding((RelativeLayout) rootView, additionalAccessHeaderTxt,
          additionalAccessLayout, additionalAccessRecyclerView, mainAccessHeaderTxt,
          mainAccessLayout, mainAccessRecyclerView, mainSeparator, seosLogo, separator,
          unlockInstruction);
    }
    // Reached only through a break. getResourceName turns the integer ID into a name of the form
    // package:type/entry, and that name is what the thrown message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
