package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing until a subclass overrides them.
 */
public abstract class BaseAnimatorListener extends AnimatorListenerAdapter {
}
