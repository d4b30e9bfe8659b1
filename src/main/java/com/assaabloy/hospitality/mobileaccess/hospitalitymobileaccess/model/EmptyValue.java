/*
 * Marker type with no state, used as the value type of EmptyResult.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

public class EmptyValue {
}
