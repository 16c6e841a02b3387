// Stand-in for the studio's servers (not available here): the user's visits (gateway API), cancelling them (Connect API) and their class reviews.
package server

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A booking of [account] at the location [locationId] (the owner's location id): a "Class", "Enrollment" or
 * "Appointment" on [day] (days from today) at [time] for [minutes], with [staff]; a class's [livestream] link,
 * waitlist entry ([waitlistId], [waitlistPosition]) and [cancellability] ("EarlyCancellable", "LateCancellable",
 * "NotCancellable"). A cancelled visit is no longer listed.
 */
class Visit(
    val id: Long = 0,
    val account: String = "",
    val locationId: Int = 0,
    val type: String = "Class",
    val name: String = "",
    val day: Int = 0,
    val time: String = "09:00",
    val minutes: Long = 60,
    val staff: String = "",
    val classId: Long = 0,
    val classInstanceId: Long = 0,
    val cancellability: String = "EarlyCancellable",
    val livestream: String? = null,
    val waitlistId: Long? = null,
    val waitlistPosition: Int = 0,
    var cancelled: Boolean = false,
)

val StudioData.visits: MutableList<Visit> get() = list("visits", Visit::class.java)

/**
 * `gateway/v1/users/{userId}/visits`: the visits of the signed-in user or their family member, those from
 * `startDateTime` on or those ended by `endDateTime`, ordered by `orderBy`, a page of `pageSize`;
 * `connect/User/{userId}/Visits/{id}`, `.../WaitlistEntries/{id}`, `.../Appointments/{id}` (DELETE) cancel one;
 * `reviews/classes`: the user's class reviews (none kept here).
 */
internal fun StudioServer.visitRoutes() {
    route("GET", "gateway/v1/users/{userId}/visits") { call ->
        val account = allowedAccount(call)
        val from = call.query("startDateTime")?.let(ZonedDateTime::parse)
        val until = call.query("endDateTime")?.let(ZonedDateTime::parse)
        val listed = data.visits.filter { it.account == account.id && !it.cancelled }
            .map { it to times(it) }
            .filter { (_, span) -> (from == null || span.second.isAfter(from)) && (until == null || !span.second.isAfter(until)) }
            .sortedBy { (_, span) -> span.first }
            .let { if (call.query("orderBy")?.startsWith("-") == true) it.reversed() else it }
        val size = call.query("pageSize")?.toInt() ?: listed.size
        val page = call.query("pageNumber")?.toInt() ?: 1
        Reply.ok(mapOf("results" to listed.drop((page - 1) * size).take(size).map { (visit, span) -> json(visit, span) }, "resultCount" to listed.size))
    }
    fun cancel(call: Call, matches: (Visit) -> Boolean): Reply {
        val account = allowedAccount(call)
        val visit = data.visits.firstOrNull { it.account == account.id && !it.cancelled && matches(it) }
            ?: return Reply.error(404, "not-found", "No such booking")
        if (visit.cancellability == "NotCancellable") return Reply.error(400, "not-cancellable", "The booking can't be cancelled")
        visit.cancelled = true
        return Reply.empty()
    }
    route("DELETE", "connect/User/{userId}/Visits/{id}") { call -> cancel(call) { it.type != "Appointment" && it.id.toString() == call.path("id") } }
    route("DELETE", "connect/User/{userId}/WaitlistEntries/{id}") { call -> cancel(call) { it.waitlistId?.toString() == call.path("id") } }
    route("DELETE", "connect/User/{userId}/Appointments/{id}") { call -> cancel(call) { it.type == "Appointment" && it.id.toString() == call.path("id") } }
    route("GET", "reviews/classes") { call -> call.account; Reply.ok(emptyList<Any>()) }
}

private fun StudioServer.times(visit: Visit): Pair<ZonedDateTime, ZonedDateTime> {
    val start = StudioData.at(visit.day, visit.time, zone(visit))
    return start to start.plusMinutes(visit.minutes)
}

private fun StudioServer.location(visit: Visit) = data.locations.first { it.id == visit.locationId }

private fun StudioServer.zone(visit: Visit) = location(visit).settings.get("timeZone")?.asString ?: "UTC"

private fun StudioServer.json(visit: Visit, span: Pair<ZonedDateTime, ZonedDateTime>): Map<String, Any?> {
    val location = location(visit)
    val time = DateTimeFormatter.ISO_LOCAL_TIME
    return mapOf(
        "siteVisitId" to visit.id, "programTypeValue" to visit.type, "name" to visit.name, "description" to "",
        "dateValue" to span.first.toLocalDate().toString(), "startTimeValue" to span.first.format(time), "endTimeValue" to span.second.format(time),
        "location" to mapOf(
            "siteId" to location.siteId, "siteLocationId" to location.locationId, "masterLocationId" to location.id,
            "siteName" to data.sites.firstOrNull { it.id == location.siteId }?.name, "locationName" to location.name,
            "phoneNumber" to location.phone, "timeZoneId" to zone(visit),
        ),
        "staff" to visit.staff.takeIf { it.isNotEmpty() }?.split(" ", limit = 2)?.let { mapOf("id" to 1, "firstName" to it[0], "lastName" to it.getOrNull(1)) },
        "maskStaff" to false,
        "classVisitDetails" to if (visit.type == "Appointment") null else mapOf(
            "classId" to visit.classId, "classInstanceId" to visit.classInstanceId, "signedIn" to false, "hasSubstituteStaff" to false,
            "waitlisting" to visit.waitlistId?.let { mapOf("id" to it, "position" to visit.waitlistPosition) },
            "cancellabilityStatus" to visit.cancellability, "isInPerson" to (visit.livestream == null),
            "isMindbodyLivestream" to (visit.livestream != null), "livestreamMeetingLink" to visit.livestream,
        ),
        "appointmentDetails" to if (visit.type != "Appointment") null else mapOf(
            "visitDataId" to visit.id, "isEarlyCancellable" to (visit.cancellability == "EarlyCancellable"),
            "isLateCancellable" to (visit.cancellability == "LateCancellable"), "isNotCancellable" to (visit.cancellability == "NotCancellable"),
        ),
    )
}
