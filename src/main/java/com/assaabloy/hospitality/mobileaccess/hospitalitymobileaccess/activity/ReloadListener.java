/*
 * Declares one no-argument callback, onReload, for implementers to provide.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

public interface ReloadListener {
    void onReload();
}
