/*
 * Hands out a new MobileKeyMapper on each call and keeps no state of its own.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.injection

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.MobileKeyMapper

internal class BookingFactory {

    fun createBooking(): MobileKeyMapper {
        return MobileKeyMapper()
    }
}
