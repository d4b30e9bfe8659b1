/*
 * Holds one loaded flag, which is set only in the constructor and read through isLoaded.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.reservation;

public class LoadedState {

    private boolean loaded;

    public LoadedState(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
