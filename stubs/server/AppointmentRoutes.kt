// Stand-in for the studio's appointment servers (not available here): bookable slots, booking, a booked appointment, from the data's appointmentSlots and visits.
package server

import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A slot where [staff] gives the session type [sessionTypeId] (of the program [programId]) at the location [gymId]:
 * [day] days from today from [time] until [until] (HH:mm, the location's zone), sessions of [minutes] (0: its session type names no length).
 */
class AppointmentSlot(
    val gymId: Int = 0, val programId: Int = 0, val sessionTypeId: Long = 0, val name: String = "", val minutes: Int = 60,
    val staff: VisitStaff? = null, val day: Int = 0, val time: String = "00:00", val until: String = "00:00",
)

val StudioData.appointmentSlots: MutableList<AppointmentSlot> get() = list("appointmentSlots", AppointmentSlot::class.java)

/** A booking request's times: the wall-clock fields of the studio's local time. */
private class BookedTime(val year: Int = 0, val month: Int = 0, val dayOfMonth: Int = 0, val hourOfDay: Int = 0, val minute: Int = 0)
private class BookedRange(val startTime: BookedTime? = null, val endTime: BookedTime? = null)
private class BookedAppointment(val sessionTypeId: Long = 0, val staffId: Long = 0, val timeRange: BookedRange? = null, val notes: String? = null)

/**
 * On `connect/`: `BookableItems?siteId=&programIds=&startDate=&endDate=` (the site's slots of the programs on those days),
 * POST `User/{userId}/Appointments?siteId=&locationId=` (books inside a slot: "slot already booked" when the staff member
 * has an appointment then, "You do not have a pricing option" unless a pass covers it, which gives a session) and
 * `User/[{userId}/]Appointments/{appointmentId}?siteId=` (GET: the signed-in user's, or their family member's, booked
 * appointment, with whether it can still be cancelled early or late by the site's cancellation window).
 */
internal fun StudioServer.appointmentRoutes() {
    route("GET", "connect/BookableItems") { call ->
        val from = java.time.LocalDate.parse(call.query("startDate"))
        val until = java.time.LocalDate.parse(call.query("endDate"))
        val programs = call.query("programIds").orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        Reply.ok(data.appointmentSlots.filter { s ->
            val gym = data.locations.first { it.id == s.gymId }
            val day = slotStart(s).toLocalDate()
            gym.siteId.toString() == call.query("siteId") && !day.isBefore(from) && !day.isAfter(until) && (programs.isEmpty() || s.programId in programs)
        }.map { s ->
            val gym = data.locations.first { it.id == s.gymId }
            val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            mapOf(
                "location" to mapOf("siteId" to gym.siteId, "id" to gym.locationId, "name" to gym.name),
                "staff" to s.staff?.let { mapOf("id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "name" to "${it.firstName} ${it.lastName}") },
                "sessionType" to mapOf("id" to s.sessionTypeId, "name" to s.name, "defaultTimeLength" to s.minutes.takeIf { it > 0 }),
                "startDateTimeString" to slotStart(s).format(format), "endDateTimeString" to slotEnd(s).format(format),
                "bookableEndDateTimeString" to slotEnd(s).format(format),
            )
        })
    }
    route("POST", "connect/User/{userId}/Appointments") { call ->
        val account = visitor(call, call.path("userId"))
        val siteId = call.query("siteId")?.toLongOrNull() ?: 0
        val asked = call.json(Array<BookedAppointment>::class.java).first()
        val slot = data.appointmentSlots.firstOrNull { s ->
            s.sessionTypeId == asked.sessionTypeId && s.staff?.id == asked.staffId && data.locations.first { it.id == s.gymId }.siteId == siteId
        } ?: return@route Reply.ok(mapOf("errorMessages" to listOf("Time is not valid")))
        val zone = slotStart(slot).zone
        fun at(t: BookedTime?) = t?.let { ZonedDateTime.of(LocalDateTime.of(it.year, it.month + 1, it.dayOfMonth, it.hourOfDay, it.minute), zone) }
        val start = at(asked.timeRange?.startTime)
        val end = at(asked.timeRange?.endTime)
        if (start == null || end == null || start.isBefore(slotStart(slot)) || end.isAfter(slotEnd(slot))) return@route Reply.ok(mapOf("errorMessages" to listOf("Time is not valid")))
        val taken = data.visits.any { v ->
            v.kind == "appointment" && v.status == "Booked" && v.staff?.id == asked.staffId && data.start(v).isBefore(end) && data.end(v).isAfter(start)
        }
        if (taken) return@route Reply.ok(mapOf("errorMessages" to listOf("Slot already booked")))
        val pass = data.passFor(account.id, siteId) ?: return@route Reply.ok(mapOf("errorMessages" to listOf("You do not have a pricing option for this appointment")))
        if (!pass.unlimited) data.passes[data.passes.indexOf(pass)] = with(pass) { Pass(id, this.account, this.siteId, name, expiresDay, unlimited, sessionsRemaining - 1, totalSessions, active) }
        val visit = StudioVisit((data.visits.maxOfOrNull { it.id } ?: 9000) + 1, account.id, slot.gymId, "appointment", slot.sessionTypeId, slot.name, slot.staff,
            minutes = java.time.Duration.between(start, end).toMinutes().toInt())
            .also { it.startAt(start, zone) }
        data.visits += visit
        Reply.ok(mapOf("appointments" to mapOf(visit.id.toString() to mapOf(
            "id" to visit.id, "programId" to slot.programId, "appointmentTypeId" to slot.sessionTypeId, "staffId" to asked.staffId,
            "locationId" to siteId, "timeRange" to mapOf("startTime" to calendar(start), "endTime" to calendar(end)),
        ))))
    }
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
    return mapOf(
        "SiteID" to gym.siteId, "SiteLocationID" to gym.locationId, "VisitDataId" to v.id, "SiteVisitID" to v.id,
        "AppointmentTypeID" to v.instanceId, "LocationName" to gym.name, "Name" to v.name, "Staff" to v.staff,
        "startCal" to calendar(data.start(v)), "endCal" to calendar(data.end(v)), "Statuses" to emptyList<Any>(),
        "isCancelled" to (v.status in listOf("Cancelled", "LateCancelled")),
        "isEarlyCancellable" to (v.status == "Booked" && cancel == "EarlyCancellable"),
        "isLateCancellable" to (v.status == "Booked" && cancel == "LateCancellable"),
    )
}

private fun StudioServer.slotStart(s: AppointmentSlot): ZonedDateTime =
    StudioData.at(s.day, s.time, (data.locations.first { it.id == s.gymId }.settings.get("timeZone")?.asString ?: "UTC"))

private fun StudioServer.slotEnd(s: AppointmentSlot): ZonedDateTime = slotStart(s).with(java.time.LocalTime.parse(s.until))

private fun calendar(at: ZonedDateTime): Calendar = GregorianCalendar.from(at)
