// Stand-in for the maker's library com.mindbodyonline.pickaspot.domain (not available here).
package com.mindbodyonline.pickaspot.domain

import java.io.Serializable
import java.net.URLEncoder

data class ClassId(val value: String)

typealias ClassInstanceId = ClassId

typealias ClassIdentifier = ClassId

data class VisitId(val value: String)

data class SpotId(val value: String)

data class ReservationId(val value: String)

data class Room(val value: String)

data class SiteId(val value: String)

data class SiteLocationId(val value: String)

typealias LocationId = SiteLocationId

data class ClassLocation(val siteLocationId: SiteLocationId, val siteId: SiteId, val room: Room? = null)

/** The spot the user holds in a class's room. */
data class SpotReservation(
    val spotId: String,
    val spotNumber: String,
    val groupName: String?,
    val iconUrl: String?,
    val status: Status,
) : Serializable {
    enum class Status { PENDING, CONFIRMED }
}

object ClientIdFormatter {
    /** A studio client id as the pick-a-spot service takes it in a URL. */
    fun format(clientId: String): String = URLEncoder.encode(clientId.trim(), "UTF-8")
}

/** Whether a class offers picking a spot, and how many spots are still free. */
sealed class PickASpotState {
    data class Enabled(val availableSpots: Int) : PickASpotState()
    object Disabled : PickASpotState()
}
