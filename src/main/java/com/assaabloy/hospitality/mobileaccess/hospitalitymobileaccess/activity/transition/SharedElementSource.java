package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition;

import android.view.View;

import androidx.core.util.Pair;

import java.util.List;

/**
 * Implemented by elements which have {@link View}s with names
 */
public interface SharedElementSource {
    /**
     * Pairs of view and transition name; the list is copied into the caller's list.
     */
    public List<Pair<View, String>> getSharedElements();
}
