/*
 * Single-method contract for any object that can supply a String label.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics;

public interface LabelProvider {

    public String getLabel();
}
