/*
 * Holds a single boolean, fixed at construction with no setter, and read back by isEnabled.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator;

public class BooleanFlag {

    private boolean enabled;



    public BooleanFlag(boolean isEnabled){
        enabled=isEnabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
