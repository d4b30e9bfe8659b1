package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

/**
 * The kind of property a lock is meant for.
 */
public enum PropertyType {
	/**
	 * A lock intended for hotels.
	 */
	HOTEL,

	/**
	 * A lock intended for student housing.
	 */
	STUDENT_LIVING	
}
