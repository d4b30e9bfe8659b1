/*
 * Migrates Booking JSON in place when it is read: a "commonAccess" array of door names becomes an
 * "assignedAccessPoints" array of door objects, for example ["Pool"] turns into
 * [{"id":-1,"name":"Pool","category":common access category}], while writing is left unchanged to
 * the base factory.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AccessPointCategory
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class AssignedAccessPointsMigrationTypeAdapter
    : CustomizedTypeAdapterFactory<Booking>(Booking::class.java) {

    // Turns the old "commonAccess" name list into "assignedAccessPoints" entries
    override fun onRead(deserialized: JsonElement) {
        val obj = deserialized.asJsonObject
        if(obj.getAsJsonArray("commonAccess") != null) {
            var doors = JsonArray()
            for (doorElement in obj.getAsJsonArray("commonAccess")) {
                var door = JsonObject()
                // Each migrated door gets id -1, because the old array held only names.
                door.addProperty("id", -1)
                door.addProperty("name", doorElement.asString)
                door.addProperty("category", AccessPointCategory.COMMONACCESSPOINT.doorCategory)
                doors.add(door)
            }
            // The old key is removed, so a later read finds no "commonAccess" and leaves the
            // element alone; any existing "assignedAccessPoints" is replaced.
            obj.remove("commonAccess")
            obj.add("assignedAccessPoints", doors)
        }
    }

    override fun onWrite(booking: Booking?, toSerialize: JsonElement) {
        super.onWrite(booking, toSerialize)
    }

}
