// Stand-in for the studio's visit servers (not available here): the user's visits, check-in, cancelling and leaving a waitlist, from the data's visits.
package server

import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * A user's ([account]) booking at a studio location ([gymId]): a class or an appointment ([kind]) on [day] days from
 * today at [time] (HH:mm, the location's zone), for [minutes]. [status] is "Booked", "Waitlisted", "SignedIn",
 * "Cancelled" or "LateCancelled"; a waitlisted visit's place is its [waitlistId]'s rank among the class's waitlist.
 */
class StudioVisit(
    val id: Long = 0,
    val account: String = "",
    val gymId: Int = 0,
    val kind: String = "class",
    val instanceId: Long = 0,
    val name: String = "",
    val staff: VisitStaff? = null,
    var day: Int = 0,
    var time: String = "00:00",
    val minutes: Int = 60,
    var status: String = "Booked",
    val waitlistId: Long? = null,
    var livestream: String? = null,
    var review: VisitReview? = null,
) {
    /** Moves the visit to start at [start] (a test's "in ten minutes"). */
    fun startAt(start: ZonedDateTime, zone: ZoneId) {
        val local = start.withZoneSameInstant(zone)
        day = ChronoUnit.DAYS.between(LocalDate.now(zone), local.toLocalDate()).toInt()
        time = local.toLocalTime().withSecond(0).withNano(0).toString()
    }
}

class VisitStaff(val id: Long = 0, val firstName: String = "", val lastName: String = "", val bio: String? = null)

class VisitReview(val reviewId: Long = 0, val rating: Int = 0, val body: String? = null)

val StudioData.visits: MutableList<StudioVisit> get() = list("visits", StudioVisit::class.java)

fun StudioData.gym(visit: StudioVisit): Location = locations.first { it.id == visit.gymId }

fun StudioData.zone(visit: StudioVisit): ZoneId = ZoneId.of(gym(visit).settings.get("timeZone")?.asString ?: "UTC")

fun StudioData.start(visit: StudioVisit): ZonedDateTime = StudioData.at(visit.day, visit.time, zone(visit).id)

fun StudioData.end(visit: StudioVisit): ZonedDateTime = start(visit).plusMinutes(visit.minutes.toLong())

/** A site setting's value (`ClassSignInWindowInMinutes`, `ClassCancellationWindowHours`, ...). */
fun StudioData.siteSetting(siteId: Long, name: String): String? = sites.firstOrNull { it.id == siteId }?.settings?.firstOrNull { it["name"] == name }?.get("value")

/** Place on the class's waitlist, from 1; null when not waitlisted. */
fun StudioData.waitlistPosition(visit: StudioVisit): Int? = visit.takeIf { it.status == "Waitlisted" }?.let {
    visits.filter { it.kind == "class" && it.instanceId == visit.instanceId && it.status == "Waitlisted" }
        .sortedBy { it.waitlistId }.indexOf(visit) + 1
}

/** "EarlyCancellable" until the site's cancellation window before the start, then "LateCancellable"; "NotCancellable" once started or no longer held. */
fun StudioData.cancellability(visit: StudioVisit, now: ZonedDateTime = ZonedDateTime.now()): String {
    val start = start(visit)
    val windowHours = siteSetting(gym(visit).siteId, "ClassCancellationWindowHours")?.toLongOrNull() ?: 0
    return when {
        visit.status !in listOf("Booked", "Waitlisted") || !now.isBefore(start) -> "NotCancellable"
        visit.status == "Booked" && Duration.between(now, start) < Duration.ofHours(windowHours) -> "LateCancellable"
        else -> "EarlyCancellable"
    }
}

/** A booked class may be signed in to from the site's sign-in window (default 20 minutes) before its start until its end. */
fun StudioData.inSignInWindow(visit: StudioVisit, now: ZonedDateTime = ZonedDateTime.now()): Boolean {
    val window = siteSetting(gym(visit).siteId, "ClassSignInWindowInMinutes")?.toLongOrNull() ?: 20
    return visit.status == "Booked" && !now.isBefore(start(visit).minusMinutes(window)) && now.isBefore(end(visit))
}

/**
 * `gateway/v1/users/{userId}/visits` (the user's visits as pages, upcoming from `startDateTime` or past until
 * `endDateTime`), `rest/visits/{visitId}` (DELETE: check-in; 622 outside the sign-in window) and, on `connect/`,
 * DELETE of `User/{userId}/Visits/{visitId}` (cancel a class: late inside the cancellation window),
 * `User/{userId}/WaitlistEntries/{waitlistId}` and `User/{userId}/Appointments/{appointmentId}`.
 */
internal fun StudioServer.visitRoutes() {
    route("GET", "gateway/v1/users/{userId}/visits") { call ->
        val account = visitor(call, call.path("userId"))
        val from = call.query("startDateTime")?.let { ZonedDateTime.parse(it) }
        val until = call.query("endDateTime")?.let { ZonedDateTime.parse(it) }
        val shown = listOf("Booked", "Waitlisted", "SignedIn") + listOfNotNull(
            "Cancelled".takeIf { call.query("showCancelled") == "true" }, "LateCancelled".takeIf { call.query("showLateCancel") == "true" })
        val all = data.visits.filter { v ->
            v.account == account.id && v.status in shown && (from == null || !data.end(v).isBefore(from)) && (until == null || data.end(v).isBefore(until))
        }.sortedBy { data.start(it) }.let { if (call.query["orderBy"].orEmpty().any { it.startsWith("-") }) it.reversed() else it }
        val size = call.query("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: all.size.coerceAtLeast(1)
        val page = all.drop(((call.query("pageNumber")?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size).take(size)
        Reply.ok(mapOf("resultCount" to all.size, "results" to page.map { visitJson(it) }))
    }
    route("DELETE", "rest/visits/{visitId}") { call ->
        val visit = ownVisit(call) { it.id.toString() == call.path("visitId") && it.kind == "class" }
        if (!data.inSignInWindow(visit)) return@route Reply(400, mapOf("errorCode" to 622, "message" to "Outside the sign-in window"))
        visit.status = "SignedIn"
        Reply.empty(200)
    }
    route("DELETE", "connect/User/{userId}/Visits/{visitId}") { call ->
        val visit = ownVisit(call) { it.id.toString() == call.path("visitId") && it.kind == "class" && it.status == "Booked" }
        cancel(visit)
    }
    route("DELETE", "connect/User/{userId}/WaitlistEntries/{waitlistId}") { call ->
        val visit = ownVisit(call) { it.waitlistId?.toString() == call.path("waitlistId") && it.status == "Waitlisted" }
        visit.status = "Cancelled"
        Reply.empty()
    }
    route("DELETE", "connect/User/{userId}/Appointments/{appointmentId}") { call ->
        val visit = ownVisit(call) { it.id.toString() == call.path("appointmentId") && it.kind == "appointment" && it.status == "Booked" }
        cancel(visit)
    }
}

private fun StudioServer.cancel(visit: StudioVisit): Reply = when (data.cancellability(visit)) {
    "NotCancellable" -> Reply.error(400, "not-cancellable", "The visit can no longer be cancelled")
    "LateCancellable" -> Reply.empty().also { visit.status = "LateCancelled" }
    else -> Reply.empty().also { visit.status = "Cancelled" }
}

/** The account [userId] names, if the signed-in user is it or books for it. */
internal fun StudioServer.visitor(call: Call, userId: String?): Account {
    val user = call.account
    val account = data.account(userId ?: user.id) ?: throw ReplyException(Reply.error(404, "not-found", "No user"))
    if (account.id != user.id && account.id !in user.family) throw ReplyException(Reply.error(403, "forbidden"))
    return account
}

/** The visit [matches] picks among the path's user's (else the signed-in user's and their family's), at the query's or header's site. */
private fun StudioServer.ownVisit(call: Call, matches: (StudioVisit) -> Boolean): StudioVisit {
    val owners = runCatching { call.path("userId") }.getOrNull()?.let { listOf(visitor(call, it).id) } ?: call.account.let { listOf(it.id) + it.family }
    val siteId = call.query("siteId") ?: call.header("SiteId")
    return data.visits.firstOrNull { v -> matches(v) && v.account in owners && (siteId == null || data.gym(v).siteId.toString() == siteId) }
        ?: throw ReplyException(Reply.error(404, "not-found", "No such visit"))
}

/** A visit as the visits API answers it. */
private fun StudioServer.visitJson(v: StudioVisit): Map<String, Any?> {
    val gym = data.gym(v)
    val start = data.start(v)
    return mapOf(
        "siteVisitId" to v.id, "programTypeValue" to if (v.kind == "class") "Class" else "Appointment", "name" to v.name,
        "dateValue" to start.toLocalDate().toString(), "startTimeValue" to start.toLocalTime().toString(),
        "endTimeValue" to data.end(v).toLocalTime().toString(),
        "location" to mapOf("siteId" to gym.siteId, "siteLocationId" to gym.locationId, "masterLocationId" to gym.id,
            "siteName" to data.sites.firstOrNull { it.id == gym.siteId }?.name, "locationName" to gym.name,
            "phoneNumber" to gym.phone, "timeZoneId" to data.zone(v).id),
        "staff" to v.staff,
        "classVisitDetails" to if (v.kind != "class") null else mapOf(
            "classId" to v.instanceId, "classInstanceId" to v.instanceId, "signedIn" to (v.status == "SignedIn"),
            "waitlisting" to data.waitlistPosition(v)?.let { mapOf("id" to v.waitlistId, "position" to it) },
            "cancellabilityStatus" to data.cancellability(v), "isInPerson" to (v.livestream == null),
            "isMindbodyLivestream" to (v.livestream != null), "livestreamMeetingLink" to v.livestream),
        "appointmentDetails" to if (v.kind != "appointment") null else data.cancellability(v).let { c ->
            mapOf("visitDataId" to v.id, "isEarlyCancellable" to (c == "EarlyCancellable"),
                "isLateCancellable" to (c == "LateCancellable"), "isNotCancellable" to (c == "NotCancellable"))
        },
    )
}
