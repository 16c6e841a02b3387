// Stand-in for the studio's recurring class sign-up (not available here): a class's schedule and signing up for its classes on chosen dates, from the data's classSchedules, classes, passes and visits.
package server

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** A class that repeats: the class [classId] on its weekday and the [days] after it in its week (offsets 0-6), for [weeks] weeks. */
class ClassScheduleData(val id: Long = 0, val classId: Long = 0, val days: List<Int> = listOf(0), val weeks: Int = 1)

val StudioData.classSchedules: MutableList<ClassScheduleData> get() = list("classSchedules", ClassScheduleData::class.java)

/**
 * On `connect/`: `Classes/{classId}/Schedule` (the class's schedule: its days, first and last date, time zone) and
 * POST `User/{userId}/ClassSchedules/{scheduleId}/Classes?dates=` (books the schedule's class on each of its dates, as a single
 * booking does: a repeat not yet in the data is added to its classes; each class answers with why it wasn't booked, if
 * it wasn't; "Success" when all were, "PartialSuccess" when some, else "Failed").
 */
internal fun StudioServer.signupRoutes() {
    route("GET", "connect/Classes/{classId}/Schedule") { call ->
        val c = data.classes.firstOrNull { it.id.toString() == call.path("classId") } ?: return@route Reply.error(404, "not-found", "No such class")
        val s = data.classSchedules.firstOrNull { it.classId == c.id } ?: return@route Reply.error(404, "not-recurring", "The class doesn't repeat")
        val start = data.start(c)
        Reply.ok(mapOf("id" to s.id, "classDescription" to mapOf("id" to c.id, "name" to c.name),
            "daysOfWeek" to s.days.map { start.plusDays(it.toLong()).dayOfWeek.name }, "startDate" to start.toLocalDateTime().toString(),
            "endDate" to start.toLocalDateTime().plusWeeks(s.weeks.toLong()).minusDays(1).plusMinutes(c.minutes.toLong()).toString(), "timeZone" to start.zone.id))
    }
    route("POST", "connect/User/{userId}/ClassSchedules/{scheduleId}/Classes") { call ->
        val account = visitor(call, call.path("userId"))
        val s = data.classSchedules.firstOrNull { it.id.toString() == call.path("scheduleId") } ?: return@route Reply.error(404, "not-found", "No such schedule")
        val c = data.classes.first { it.id == s.classId }
        val first = data.start(c)
        val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        val classes = call.query("dates").orEmpty().split(',').filter { it.isNotEmpty() }.map { LocalDate.parse(it) }.mapNotNull { date ->
            val offset = ChronoUnit.DAYS.between(first.toLocalDate(), date)
            if (offset < 0 || offset >= s.weeks * 7L || (offset % 7).toInt() !in s.days) return@mapNotNull null // no class of the schedule that day
            val instance = data.classes.firstOrNull { it.gymId == c.gymId && it.name == c.name && data.start(it).toLocalDate() == date }
                ?: with(c) { StudioClass((data.classes.maxOf { it.id }) + 1, gymId, programId, name, description, prerequisiteNotes, staff, room, day + offset.toInt(), time, minutes, capacity) }
                    .also { data.classes += it }
            val start = first.plusDays(offset)
            mapOf("id" to instance.id, "classDescription" to mapOf("id" to c.id, "name" to c.name), "startDateTime" to start.format(iso),
                "endDateTime" to start.plusMinutes(c.minutes.toLong()).format(iso), "messages" to listOfNotNull(bookClass(instance, account.id)))
        }
        val booked = classes.count { (it["messages"] as List<*>).isEmpty() }
        Reply.ok(mapOf("status" to when { classes.isNotEmpty() && booked == classes.size -> "Success"; booked > 0 -> "PartialSuccess"; else -> "Failed" }, "classes" to classes))
    }
}
