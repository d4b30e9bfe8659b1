/*
 * Chooses how to animate into the screen for a tapped item, based on its status. For
 * waiting-for-key and revoked states it collects shared elements: first the tapped view's own
 * pairs if it implements SharedElementSource, then the toolbar and, on Lollipop and later, the
 * status and navigation bar backgrounds. Any other status gets a circular reveal centred where the
 * touch happened. The two overloads do the same work for ReservationState and CheckInStatus.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.core.util.Pair;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates activity transitions.
 */
public final class TransitionFactory {
    public static ActivityTransition createTransition(final Context context, final Window window,
            final ReservationState status, final View view, final MotionEvent touchEvent) {
        if (isSharedTransitionStatus(status)) {
            final List<Pair<View, String>> sharedElements = new ArrayList<>();
            if (view instanceof SharedElementSource) {
                // The view's pairs are added first, so they come before the toolbar and system
                // bars in the options.
                sharedElements.addAll(((SharedElementSource) view).getSharedElements());
            }
            sharedElements.addAll(collectSharedElements(window.getDecorView(), window.findViewById(R.id.toolBar), context));
            return new SharedElementTransition(sharedElements);
        } else {
            // getRawX and getRawY are screen coordinates, not view-relative; touchEvent must be
            // non-null on this branch, while the shared branch never reads it.
            return new RevealTransition(touchEvent.getRawX(), touchEvent.getRawY());
        }
    }

    public static ActivityTransition createTransition(final Context context, final Window window,
                                                      final CheckInStatus status, final View view, final MotionEvent touchEvent) {
        if (isSharedTransitionStatus(status)) {
            final List<Pair<View, String>> sharedElements = new ArrayList<>();
            if (view instanceof SharedElementSource) {
                sharedElements.addAll(((SharedElementSource) view).getSharedElements());
            }
            sharedElements.addAll(collectSharedElements(window.getDecorView(), window.findViewById(R.id.toolBar), context));
            return new SharedElementTransition(sharedElements);
        } else {
            // Same reveal fallback as the ReservationState overload.
            return new RevealTransition(touchEvent.getRawX(), touchEvent.getRawY());
        }
    }

    /**
     * Status values that use the shared-element transition; any other value, including null, falls
     * through to the reveal.
     */
    private static boolean isSharedTransitionStatus(final ReservationState status) {
        return status == ReservationState.KEY_AWAITING ||
                status == ReservationState.CHECKED_IN_ON_OTHER_DEVICE ||
                status == ReservationState.KEY_REVOKED;
    }

    /**
     * Three waiting states plus KEY_REVOKED select the shared-element transition for
     * CheckInStatus.
     */
    private static boolean isSharedTransitionStatus(final CheckInStatus status) {
        return status == CheckInStatus.WAITING_FOR_BACKEND_TO_ISSUE_KEY ||
                status == CheckInStatus.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY ||
                status == CheckInStatus.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON ||
                status == CheckInStatus.KEY_REVOKED;
    }

    /**
     * Each add is skipped when its view or name is null, so a missing toolbar or bar background
     * just leaves the list shorter.
     */
    private static List<Pair<View, String>> collectSharedElements(final View decorView, final View toolbar, final Context context) {
        final List<Pair<View, String>> sharedElements = new ArrayList<>();
        TransitionNames.addSharedElement(sharedElements, toolbar, context.getString(R.string.transition_toolbar));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The system bar backgrounds are shared under these framework transition names.
            TransitionNames.addSharedElement(sharedElements, decorView.findViewById(android.R.id.statusBarBackground), "android:status:background");
            TransitionNames.addSharedElement(sharedElements, decorView.findViewById(android.R.id.navigationBarBackground), "android:navigation:background");
        }
        return sharedElements;
    }
}
