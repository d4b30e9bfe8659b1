/*
 * Sets a ViewModelFactory on an ApplicationSyncActivity by assigning its viewModelFactory field
 * directly.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class ToolbarConfigInjector {

    public static void setToolbarConfig(ApplicationSyncActivity toolbarActivity, ViewModelFactory viewModelFactory) {

        toolbarActivity.viewModelFactory = viewModelFactory;
    }
}
