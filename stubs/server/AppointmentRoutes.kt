// Stand-in for the studio's appointment servers (not available here): a booked appointment, from the data's visits.
package server

import java.time.ZoneId
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * `connect/User/[{userId}/]Appointments/{appointmentId}?siteId=` (GET): the signed-in user's (or their family member's)
 * booked appointment, with whether it can still be cancelled early or late by the site's cancellation window.
 */
internal fun StudioServer.appointmentRoutes() {
    route("GET", "connect/User/Appointments/{appointmentId}") { call -> Reply.ok(appointmentJson(call, call.account.id)) }
    route("GET", "connect/User/{userId}/Appointments/{appointmentId}") { call -> Reply.ok(appointmentJson(call, visitor(call, call.path("userId")).id)) }
}

private fun StudioServer.appointmentJson(call: Call, account: String): Map<String, Any?> {
    val v = data.visits.firstOrNull { v ->
        v.kind == "appointment" && v.account == account && v.id.toString() == call.path("appointmentId") &&
            call.query("siteId").let { it == null || data.gym(v).siteId.toString() == it }
    } ?: throw ReplyException(Reply.error(404, "not-found", "No such appointment"))
    val gym = data.gym(v)
    val cancel = data.cancellability(v)
    fun calendar(at: java.time.ZonedDateTime): Calendar = GregorianCalendar.from(at.withZoneSameInstant(ZoneId.systemDefault()))
    return mapOf(
        "SiteID" to gym.siteId, "SiteLocationID" to gym.locationId, "VisitDataId" to v.id, "SiteVisitID" to v.id,
        "AppointmentTypeID" to v.instanceId, "LocationName" to gym.name, "Name" to v.name, "Staff" to v.staff,
        "startCal" to calendar(data.start(v)), "endCal" to calendar(data.end(v)), "Statuses" to emptyList<Any>(),
        "isCancelled" to (v.status in listOf("Cancelled", "LateCancelled")),
        "isEarlyCancellable" to (v.status == "Booked" && cancel == "EarlyCancellable"),
        "isLateCancellable" to (v.status == "Booked" && cancel == "LateCancellable"),
    )
}
