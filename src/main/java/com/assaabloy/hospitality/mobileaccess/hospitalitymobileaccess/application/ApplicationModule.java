/*
 * Wraps the Application and returns it as the Context that ApplicationContextFactory provides, so
 * every provided Context is this same object.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.app.Application;
import android.content.Context;

public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

}
