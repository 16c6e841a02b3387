// Stand-in for the studio's servers (not available here): the user's visits (gateway API), cancelling them (Connect API) and their class reviews.
package server

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A booking of [account] at the location [gymId] (the owner's location id): a "class" or "appointment" ([kind]) of the
 * class instance [instanceId] on [day] (days from today) at [time] (HH:mm, the location's zone) for [minutes], with
 * [staff]; a class's [livestream] link and waitlist entry ([waitlistId]). [status] is "Booked", "Waitlisted",
 * "SignedIn", "Cancelled" or "LateCancelled"; cancelled visits are not listed.
 */
class StudioVisit(
    val id: Long = 0,
    val account: String = "",
    val gymId: Int = 0,
    val kind: String = "class",
    val instanceId: Long = 0,
    val name: String = "",
    val staff: VisitStaff? = null,
    val day: Int = 0,
    val time: String = "09:00",
    val minutes: Long = 60,
    var status: String = "Booked",
    val waitlistId: Long? = null,
    val livestream: String? = null,
)

class VisitStaff(val id: Long = 0, val firstName: String = "", val lastName: String = "")

val StudioData.visits: MutableList<StudioVisit> get() = list("visits", StudioVisit::class.java)

/**
 * `gateway/v1/users/{userId}/visits`: the visits of the signed-in user or their family member, those from
 * `startDateTime` on or those ended by `endDateTime`, ordered by `orderBy`, a page of `pageSize`;
 * `connect/User/{userId}/Visits/{id}`, `.../WaitlistEntries/{id}`, `.../Appointments/{id}` (DELETE) cancel one
 * (late within the site's cancellation window; not once started);
 * `reviews/classes`: the user's class reviews (none kept here).
 */
internal fun StudioServer.visitRoutes() {
    route("GET", "gateway/v1/users/{userId}/visits") { call ->
        val account = allowedAccount(call)
        val from = call.query("startDateTime")?.let(ZonedDateTime::parse)
        val until = call.query("endDateTime")?.let(ZonedDateTime::parse)
        val listed = data.visits.filter { it.account == account.id && it.status in listOf("Booked", "Waitlisted", "SignedIn") }
            .map { it to times(it) }
            .filter { (_, span) -> (from == null || span.second.isAfter(from)) && (until == null || !span.second.isAfter(until)) }
            .sortedBy { (_, span) -> span.first }
            .let { if (call.query("orderBy")?.startsWith("-") == true) it.reversed() else it }
        val size = call.query("pageSize")?.toInt() ?: listed.size
        val page = call.query("pageNumber")?.toInt() ?: 1
        Reply.ok(mapOf("results" to listed.drop((page - 1) * size).take(size).map { (visit, span) -> json(visit, span) }, "resultCount" to listed.size))
    }
    fun cancel(call: Call, matches: (StudioVisit) -> Boolean): Reply {
        val account = allowedAccount(call)
        val visit = data.visits.firstOrNull { it.account == account.id && it.status in listOf("Booked", "Waitlisted") && matches(it) }
            ?: return Reply.error(404, "not-found", "No such booking")
        visit.status = when (cancellability(visit)) {
            "NotCancellable" -> return Reply.error(400, "not-cancellable", "The booking can't be cancelled")
            "LateCancellable" -> "LateCancelled"
            else -> "Cancelled"
        }
        return Reply.empty()
    }
    route("DELETE", "connect/User/{userId}/Visits/{id}") { call -> cancel(call) { it.kind == "class" && it.id.toString() == call.path("id") } }
    route("DELETE", "connect/User/{userId}/WaitlistEntries/{id}") { call -> cancel(call) { it.waitlistId?.toString() == call.path("id") } }
    route("DELETE", "connect/User/{userId}/Appointments/{id}") { call -> cancel(call) { it.kind == "appointment" && it.id.toString() == call.path("id") } }
    route("GET", "reviews/classes") { call -> call.account; Reply.ok(emptyList<Any>()) }
}

/** "EarlyCancellable", "LateCancellable" within the site's cancellation window, "NotCancellable" once started; a waitlist entry is left early. */
private fun StudioServer.cancellability(visit: StudioVisit): String {
    val start = times(visit).first
    val window = data.sites.firstOrNull { it.id == location(visit).siteId }?.settings
        ?.firstOrNull { it["name"] == "ClassCancellationWindowHours" }?.get("value")?.toLong() ?: 0
    return when {
        !ZonedDateTime.now().isBefore(start) -> "NotCancellable"
        visit.status == "Booked" && ZonedDateTime.now().plusHours(window).isAfter(start) -> "LateCancellable"
        else -> "EarlyCancellable"
    }
}

private fun StudioServer.times(visit: StudioVisit): Pair<ZonedDateTime, ZonedDateTime> {
    val start = StudioData.at(visit.day, visit.time, zone(visit))
    return start to start.plusMinutes(visit.minutes)
}

private fun StudioServer.location(visit: StudioVisit) = data.locations.first { it.id == visit.gymId }

private fun StudioServer.zone(visit: StudioVisit) = location(visit).settings.get("timeZone")?.asString ?: "UTC"

private fun StudioServer.json(visit: StudioVisit, span: Pair<ZonedDateTime, ZonedDateTime>): Map<String, Any?> {
    val location = location(visit)
    val time = DateTimeFormatter.ISO_LOCAL_TIME
    return mapOf(
        "siteVisitId" to visit.id, "programTypeValue" to visit.kind, "name" to visit.name, "description" to "",
        "dateValue" to span.first.toLocalDate().toString(), "startTimeValue" to span.first.format(time), "endTimeValue" to span.second.format(time),
        "location" to mapOf(
            "siteId" to location.siteId, "siteLocationId" to location.locationId, "masterLocationId" to location.id,
            "siteName" to data.sites.firstOrNull { it.id == location.siteId }?.name, "locationName" to location.name,
            "phoneNumber" to location.phone, "timeZoneId" to zone(visit),
        ),
        "staff" to visit.staff,
        "maskStaff" to false,
        "classVisitDetails" to if (visit.kind == "appointment") null else mapOf(
            "classId" to visit.instanceId, "classInstanceId" to visit.instanceId, "signedIn" to (visit.status == "SignedIn"), "hasSubstituteStaff" to false,
            "waitlisting" to visit.waitlistId?.takeIf { visit.status == "Waitlisted" }?.let { mapOf("id" to it, "position" to waitlistPosition(visit)) },
            "cancellabilityStatus" to cancellability(visit), "isInPerson" to (visit.livestream == null),
            "isMindbodyLivestream" to (visit.livestream != null), "livestreamMeetingLink" to visit.livestream,
        ),
        "appointmentDetails" to if (visit.kind != "appointment") null else cancellability(visit).let { cancellability ->
            mapOf(
                "visitDataId" to visit.id, "isEarlyCancellable" to (cancellability == "EarlyCancellable"),
                "isLateCancellable" to (cancellability == "LateCancellable"), "isNotCancellable" to (cancellability == "NotCancellable"),
            )
        },
    )
}

/** The visit's place on its class's waitlist, from 1. */
private fun StudioServer.waitlistPosition(visit: StudioVisit) =
    data.visits.filter { it.instanceId == visit.instanceId && it.status == "Waitlisted" }.sortedBy { it.waitlistId }.indexOf(visit) + 1
