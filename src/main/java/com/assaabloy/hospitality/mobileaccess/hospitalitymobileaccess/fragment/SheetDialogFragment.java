/*
 * A base for dialogs shown as bottom sheets: no title bar, a sheet enter/exit animation, and the
 * background dimmed to 30%. The window is anchored to the bottom edge and stretched to full width
 * with a transparent background.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class SheetDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateDialog returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.SheetAnimation);
        dialog.getWindow().setDimAmount(0.3f);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params=getDialog().getWindow().getAttributes();
        // Set after super.onStart has shown the dialog, so the full-width layout applies to the
        // live window.
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
