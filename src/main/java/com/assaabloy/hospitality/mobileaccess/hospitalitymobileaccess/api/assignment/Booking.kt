/*
 * Extends a server Reservation with an optional credential and a parsed check-in status. The main
 * constructor hands the raw fields to Reservation and then maps the state string onto
 * CheckInStatus. The second constructor copies an existing Reservation and adds a key and its card
 * number. The remaining getters re-expose Reservation fields under the names the screens use, so
 * they follow whatever the underlying reservation data holds.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AccessPointDto
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AssignedAccessPoint
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Conversation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Hotel
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Reservation
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.BooleanFlag
import org.joda.time.DateTime

class Booking : Reservation {

    private var bookingState: ReservationState? = null
    var stateEnum: CheckInStatus? = null
    /**
     * Null means no credential yet; hasKey and shouldAnimateKey both read this.
     */
    var key: CredentialInfo? = null

    constructor(
        checkIn: DateTime?, checkOut: DateTime?, reservationId: String?, hotelId: String?,
        hotel: Hotel?, isReadyForCheckIn: Boolean, state: String?, key: CredentialInfo?,
        accessPoint: AccessPointDto?, conversation: Conversation?,
        assignedAccessPoints: List<AssignedAccessPoint>?
    ) : super(
        checkIn, checkOut, reservationId, hotelId, hotel, state, isReadyForCheckIn,
        accessPoint, conversation, assignedAccessPoints
    ) {
        this.key = key

        // A null state leaves stateEnum null rather than failing.
        if (state != null) {
            // Build flavor compared against the flavor that has its own check-in state
            val customerspecific = "HARBOR" == "NORDLYS"
            var parsedState = state
            // Both waiting states map to the check-in waiting state
            if (state == "WAITING_FOR_KEY_TRANSFER_REQUEST" || state == "WAITING_FOR_CHECK_IN") {
                // These two literals differ, so customerspecific is false and either waiting state
                // becomes WAITING_FOR_CHECK_IN.
                parsedState = if (customerspecific) "WAITING_FOR_CHECK_IN_SCANDIC" else "WAITING_FOR_CHECK_IN"
            }
            // Any other string is passed as is; valueOf throws IllegalArgumentException when
            // CheckInStatus has no constant of exactly that name, so an unknown state aborts
            // construction.
            stateEnum = CheckInStatus.valueOf(parsedState)
        }
    }

    /**
     * The hotel id is read from reservation.hotel.id, not from a separate id field.
     */
    constructor(reservation: Reservation, key: CredentialInfo?) : this(
        reservation.checkIn,
        reservation.checkOut,
        reservation.reservationId,
        reservation.hotel.id,
        reservation.hotel,
        reservation.isReadyForCheckIn,
        reservation.state,
        key,
        reservation.accessPoint,
        reservation.conversation,
        reservation.assignedAccessPoints
    ) {
        // The primary constructor has no card number parameter, so the card number is copied here
        // after delegation.
        setCardNumber(reservation.cardNumber)
    }

    fun hasKey(): Boolean {
        return key != null
    }

    // Names the screens use for the reservation's own data.
    val id: String? get() = reservationId
    val bookingId: String? get() = reservationId
    val startDate: DateTime? get() = checkIn
    val endDate: DateTime? get() = checkOut
    val imageUrl: String get() = resourcePath
    /** The room door of this stay; its name is the room number. */
    val room: AccessPointDto? get() = accessPoint
    /**
     * Returns the same object as room.
     */
    val hotelInfo: AccessPointDto? get() = accessPoint
    val accessDetails: List<AssignedAccessPoint>? get() = assignedAccessPoints
    /** Hours before arrival at which check-in opens. */
    val hoursUntilCheckIn: Long get() = checkInWindowHours
    val hoursBeforeOpen: Long get() = checkInWindowHours
    /** Whether the hotel takes service requests for this stay. */
    val settings: BooleanFlag get() = BooleanFlag(hotel.isConversationsEnabled)

    fun shouldAnimateKey(): Boolean = hasKey()

}
