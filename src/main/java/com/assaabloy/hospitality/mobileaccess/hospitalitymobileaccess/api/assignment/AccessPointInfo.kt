/*
 * Holds an access point's id, name and battery status, all private.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment

class AccessPointInfo constructor (
        private val accessPointId: Int,
        private val name: String,
        private val batteryStatus: String
)
