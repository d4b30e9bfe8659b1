/*
 * Gson-filled access point with value equality: equals and hashCode both use id, name and
 * category, so equal instances hash alike.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response

import com.google.gson.annotations.SerializedName

class AssignedAccessPoint {

    @SerializedName("id")
    var id: Int? = null
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("category")
    var category: AccessPointCategory? = null
        private set


    override fun equals(other: Any?): Boolean {

        if (other === this) {
            return true
        }

        if (other !is AssignedAccessPoint) {
            return false
        }

        val that = other as AssignedAccessPoint?

        if (this.id != that!!.id) {
            return false
        } else if (this.name != that.name) {
            return false
        } else if (this.category != that.category) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {

        // Example: id 5 with name and category null gives 5, then 155, 155, 4805, 4805. The
        // category term uses the enum's identity hash, so results differ between processes.
        var result = if (id == null) 0 else id!!.hashCode()
        result *= 31
        result += if (name == null) 0 else name!!.hashCode()
        result *= 31
        result += if (category == null) 0 else category!!.hashCode()

        return result
    }

    override fun toString(): String {
        // Null fields print as the word null.
        return "AssignedAccessPoint(" +
                "id=$id, " +
                "name=$name, " +
                "category=$category" +
                ")"
    }
}
