/*
 * Receives a task's outcome: onSuccess with the value, or onError with an HMAException.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(HMAException error);
}
