// Stand-in for the studio's enrollment servers (not available here): the site's workshops and enrolling in one, from the data's enrollments.
package server

import java.time.format.DateTimeFormatter

/**
 * A workshop at the location [gymId] (of the program [programId]): [weeks] weekly sessions from [day] days from today,
 * [time] until [until] (HH:mm, the location's zone), with [staff], for [capacity] clients ([enrolled]: their account ids).
 */
class StudioEnrollment(
    val id: Long = 0, val gymId: Int = 0, val programId: Int = 0, val name: String = "", val description: String? = null,
    val staff: VisitStaff? = null, val day: Int = 0, val weeks: Int = 1, val time: String = "00:00", val until: String = "00:00",
    val capacity: Int = 0, val enrolled: MutableList<String> = mutableListOf(),
)

val StudioData.enrollments: MutableList<StudioEnrollment> get() = list("enrollments", StudioEnrollment::class.java)

/**
 * On `connect/`: `Enrollments?siteId=&programIds=&startDate=&endDate=` (the site's workshops of the programs that start
 * in those days; available while places are left) and POST `User/{userId}/Enrollments` (header siteId, body
 * classScheduleId: enrolls the user, 400 when full or enrolled already).
 */
internal fun StudioServer.enrollmentRoutes() {
    route("GET", "connect/Enrollments") { call ->
        val from = java.time.LocalDate.parse(call.query("startDate"))
        val until = java.time.LocalDate.parse(call.query("endDate"))
        val programs = call.query("programIds").orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        Reply.ok(data.enrollments.mapNotNull { e ->
            val gym = data.locations.first { it.id == e.gymId }
            val zone = gym.settings.get("timeZone").asString
            val start = StudioData.at(e.day, e.time, zone)
            if (gym.siteId.toString() != call.query("siteId") || start.toLocalDate() !in from..until || (programs.isNotEmpty() && e.programId !in programs)) return@mapNotNull null
            mapOf(
                "id" to e.id, "classDescription" to mapOf("name" to e.name, "description" to e.description),
                "location" to mapOf("siteId" to gym.siteId, "id" to gym.locationId, "name" to gym.name),
                "staff" to e.staff?.let { mapOf("id" to it.id, "firstName" to it.firstName, "lastName" to it.lastName, "name" to "${it.firstName} ${it.lastName}") },
                "startDate" to start.toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                "endDate" to StudioData.at(e.day + 7 * (e.weeks - 1), e.until, zone).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                "daysOfWeek" to listOf(start.dayOfWeek.name), "isAvailable" to (e.enrolled.size < e.capacity),
            )
        })
    }
    route("POST", "connect/User/{userId}/Enrollments") { call ->
        val user = call.account
        val account = data.accounts.firstOrNull { it.connectUserId?.toString() == call.path("userId") } ?: visitor(call, call.path("userId"))
        if (account.id != user.id && account.id !in user.family) return@route Reply.error(403, "forbidden")
        val e = data.enrollments.firstOrNull { it.id.toString() == call.jsonObject().get("classScheduleId")?.asString }
            ?: return@route Reply.error(404, "not-found", "No such enrollment")
        if (account.id in e.enrolled) return@route Reply.error(400, "enrolled", "Already enrolled")
        if (e.enrolled.size >= e.capacity) return@route Reply.error(400, "full", "The workshop is full")
        e.enrolled += account.id
        Reply.empty(200)
    }
}
