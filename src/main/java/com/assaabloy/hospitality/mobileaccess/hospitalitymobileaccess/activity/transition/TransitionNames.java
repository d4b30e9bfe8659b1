/*
 * Wraps View transition-name calls so callers need no version or null checks. Every method does
 * nothing below Lollipop or when the view is null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.os.Build;
import android.view.View;

import androidx.core.util.Pair;

import java.util.List;

/**
 * Provides methods for setting the transition names on views.
 */
public final class TransitionNames {
    public static void setTransitionName(final View view, final String transitionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && transitionName != null) {
            view.setTransitionName(transitionName);
        }
    }

    public static void clearTransitionName(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            // Setting null removes the name, so the view no longer matches in a later transition.
            view.setTransitionName(null);
        }
    }

    public static void addCurrentSharedElement(final List<Pair<View, String>> sharedElements, final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
            // Uses the view's current name; a view with no name adds nothing, because
            // addSharedElement rejects a null name.
            addSharedElement(sharedElements, view, view.getTransitionName());
        }
    }

    public static void addSharedElement(final List<Pair<View, String>> sharedElements, final View view, final String transitionName) {
        // Only complete pairs are added, so the list never holds a null view or a null name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && transitionName != null) {
            sharedElements.add(Pair.create(view, transitionName));
        }
    }
}
