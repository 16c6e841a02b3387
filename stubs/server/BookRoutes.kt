// Stand-in for the studio's class schedule servers (not available here): the classes, their payment status, booking and waitlisting, from the data's classes and visits.
package server

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * A class on the schedule of the location [gymId]: [day] days from today at [time] (HH:mm, the location's zone), for
 * [minutes]; [registered] clients booked besides the data's visits; [cancelled] by the studio.
 */
class StudioClass(
    val id: Long = 0,
    val gymId: Int = 0,
    val programId: Int = 0,
    val name: String = "",
    val description: String? = null,
    val prerequisiteNotes: String? = null,
    val staff: VisitStaff? = null,
    val room: String? = null,
    val day: Int = 0,
    val time: String = "00:00",
    val minutes: Int = 60,
    val capacity: Int = 0,
    val registered: Int = 0,
    val cancelled: Boolean = false,
)

val StudioData.classes: MutableList<StudioClass> get() = list("classes", StudioClass::class.java)

fun StudioData.start(c: StudioClass): ZonedDateTime = StudioData.at(c.day, c.time, zone(c).id)

private fun StudioData.zone(c: StudioClass) = java.time.ZoneId.of(locations.first { it.id == c.gymId }.settings.get("timeZone")?.asString ?: "UTC")

/** Clients booked in the class: the data's count and the visits that hold a place. */
fun StudioData.booked(c: StudioClass): Int = c.registered + visits.count { it.kind == "class" && it.instanceId == c.id && it.status in listOf("Booked", "SignedIn") }

/** The user's own visit of the class that still holds it (booked, signed in or waitlisted). */
fun StudioData.visitOf(c: StudioClass, account: String): StudioVisit? =
    visits.firstOrNull { it.kind == "class" && it.instanceId == c.id && it.account == account && it.status in listOf("Booked", "SignedIn", "Waitlisted") }

/** An active pass of [account] at [siteId] with sessions left. */
fun StudioData.passFor(account: String, siteId: Long): Pass? =
    passes.firstOrNull { it.account == account && it.siteId == siteId && it.active && (it.unlimited || it.sessionsRemaining > 0) && it.expiresDay >= 0 }

/**
 * The class's bookability for [account] (ClassTypeObject's status ids): 6 cancelled, 2 booked, 4 waitlisted,
 * when full and the studio keeps a waitlist 13 waitlistable (a pass of hers covers it) or 3 (it needs buying first),
 * else 5 full, 1 bookable (its payment status tells whether a pass covers it).
 */
fun StudioData.bookability(c: StudioClass, account: String?): Int {
    val own = account?.let { visitOf(c, it) }
    val waitlist = locations.first { it.id == c.gymId }.settings.get("enableWaitlist")?.asBoolean ?: false
    return when {
        c.cancelled -> 6
        own?.status == "Waitlisted" -> 4
        own != null -> 2
        booked(c) >= c.capacity -> if (!waitlist) 5 else if (account != null && passFor(account, locations.first { it.id == c.gymId }.siteId) != null) 13 else 3
        else -> 1
    }
}

/**
 * `rest/subscribers/{siteId}/tabs` (the site's schedule tabs: the data's scheduleTabs of the site) and, on `connect/`: `Classes` (the site's classes of `classInstanceIds`, or from `startDate` to `endDate` of
 * `programIds`, with `userId`'s status), `User/{userId}/Classes/{classId}/PaymentStatus` ("HasPaymentMethod"
 * when a pass covers it, else "RequiresPayment"), POST `User/{userId}/Classes/{classId}` (book: takes a place and a
 * pass session; 400 when full, booked or not covered), POST `User/{userId}/Waitlist/{classId}` (joins a full
 * class's waitlist when a pass covers it) and `User/{userId}/Visits/{visitId}/Cancel` (how the visit may be cancelled,
 * by the rules of home's next visit: VisitCancelModel's 1 early, 2 late, 0 not or no longer).
 */
internal fun StudioServer.bookRoutes() {
    route("GET", "rest/subscribers/{siteId}/tabs") { call ->
        Reply.ok(mapOf("tabs" to data.list("scheduleTabs", com.google.gson.JsonObject::class.java).filter { it.get("siteId")?.asString == call.path("siteId") }))
    }
    route("GET", "connect/Classes") { call ->
        val siteId = call.query("siteId")?.toLongOrNull()
        val account = call.query("userId")?.takeIf { it.isNotEmpty() }?.let { visitor(call, it).id }
        val ids = call.query("classInstanceIds")?.split(',')?.mapNotNull { it.toLongOrNull() }
        val from = call.query("startDate")?.let { java.time.LocalDate.parse(it) }
        val until = call.query("endDate")?.let { java.time.LocalDate.parse(it) }
        val programs = call.query("programIds").orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        Reply.ok(data.classes.filter { c ->
            val day = data.start(c).toLocalDate()
            data.locations.first { it.id == c.gymId }.siteId == siteId && (ids == null || c.id in ids) &&
                (from == null || !day.isBefore(from)) && (until == null || !day.isAfter(until)) && (programs.isEmpty() || c.programId in programs)
        }.map { classJson(it, account) })
    }
    route("GET", "connect/User/{userId}/Classes/{classId}/PaymentStatus") { call ->
        val account = visitor(call, call.path("userId"))
        val c = classOf(call)
        Reply.ok(mapOf("status" to if (data.passFor(account.id, siteOf(c)) != null) "HasPaymentMethod" else "RequiresPayment"))
    }
    route("POST", "connect/User/{userId}/Classes/{classId}") { call ->
        val account = visitor(call, call.path("userId"))
        val c = classOf(call)
        val pass = data.passFor(account.id, siteOf(c))
        when (data.bookability(c, account.id)) {
            1 -> if (pass == null) return@route Reply.error(400, "requires-payment", "No pass covers this class")
            else -> return@route Reply.error(400, "not-bookable", "The class can't be booked")
        }
        if (!pass.unlimited) data.passes[data.passes.indexOf(pass)] = with(pass) { Pass(id, this.account, siteId, name, expiresDay, unlimited, sessionsRemaining - 1, totalSessions, active) }
        data.visits += newVisit(c, account.id, "Booked", null)
        Reply.empty(200)
    }
    route("GET", "connect/User/{userId}/Visits/{visitId}/Cancel") { call ->
        val account = visitor(call, call.path("userId"))
        val visit = data.visits.firstOrNull { it.id.toString() == call.path("visitId") && it.account == account.id }
            ?: return@route Reply.error(404, "not-found", "No such visit")
        Reply.ok(mapOf("isCancellable" to when (data.cancellability(visit)) { "EarlyCancellable" -> 1; "LateCancellable" -> 2; else -> 0 }))
    }
    route("POST", "connect/User/{userId}/Waitlist/{classId}") { call ->
        val account = visitor(call, call.path("userId"))
        val c = classOf(call)
        if (data.bookability(c, account.id) != 13) return@route Reply.error(400, "not-waitlistable", "The class has no waitlist open")
        data.visits += newVisit(c, account.id, "Waitlisted", (data.visits.mapNotNull { it.waitlistId }.maxOrNull() ?: 500) + 1)
        Reply.empty(200)
    }
}

private fun StudioServer.classOf(call: Call): StudioClass =
    data.classes.firstOrNull { it.id.toString() == call.path("classId") } ?: throw ReplyException(Reply.error(404, "not-found", "No such class"))

private fun StudioServer.siteOf(c: StudioClass): Long = data.locations.first { it.id == c.gymId }.siteId

private fun StudioServer.newVisit(c: StudioClass, account: String, status: String, waitlistId: Long?) = StudioVisit(
    (data.visits.maxOfOrNull { it.id } ?: 9000) + 1, account, c.gymId, "class", c.id, c.name, c.staff, c.day, c.time, c.minutes, status, waitlistId,
)

/** A class as the Connect API's ClassTypeObject. */
private fun StudioServer.classJson(c: StudioClass, account: String?): Map<String, Any?> {
    val gym = data.locations.first { it.id == c.gymId }
    val start = data.start(c)
    val own = account?.let { data.visitOf(c, it) }
    val status = data.bookability(c, account)
    return mapOf(
        "id" to c.id, "programId" to c.programId, "name" to c.name, "description" to c.description, "prerequisiteNotes" to c.prerequisiteNotes,
        "capacity" to c.capacity, "numberRegistered" to data.booked(c),
        "dateString" to start.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), "startTimeString" to start.toLocalTime().toString(),
        "endTimeString" to start.plusMinutes(c.minutes.toLong()).toLocalTime().toString(),
        "status" to mapOf("id" to status, "name" to ""), "isSignedIn" to (own?.status == "SignedIn"),
        "waitlistID" to (own?.waitlistId ?: 0), "waitlistPosition" to (own?.let { data.waitlistPosition(it) } ?: 0),
        "staff" to c.staff, "room" to c.room?.let { mapOf("name" to it) }, "contentFormats" to listOf("InPerson"),
        "visits" to listOfNotNull(own?.let { mapOf("siteVisitId" to it.id) }),
        "location" to mapOf("id" to gym.id, "siteId" to gym.siteId, "siteLocationId" to gym.locationId, "name" to gym.name,
            "studioName" to data.sites.firstOrNull { it.id == gym.siteId }?.name, "address" to gym.address, "city" to gym.city,
            "stateProvCode" to gym.state, "country" to gym.country, "phone" to gym.phone, "timezoneId" to data.zone(c).id),
    )
}
