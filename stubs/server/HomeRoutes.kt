// Stand-in for the studio's home-screen servers (not available here): a location's home modules, computed from the visits, its promos.
package server

import java.time.ZonedDateTime

/** Home's welcome message for a signed-in user ({firstName} in its title) and for a guest. */
class HomeData(val welcome: Welcome = Welcome(), val guestWelcome: Welcome = Welcome()) {
    class Welcome(val title: String = "", val body: String = "")
}

/** One promo of a location's ([gymId]) promo group [groupId], in [number] order. */
class StudioPromo(
    val gymId: Int = 0, val groupId: Long = 0, val number: Int = 0, val title: String = "", val imageUrl: String = "",
    val link: String = "",
)

val StudioData.home: HomeData get() = section("home", HomeData::class.java)

val StudioData.promos: MutableList<StudioPromo> get() = list("promos", StudioPromo::class.java)

/**
 * `gateway/v1/home/modules/{gymId}` (`userId`: the signed-in user or their family member; none for a guest): the
 * welcome message; for a user, their next visit (or none), their upcoming classes after it (three, and whether there
 * are more), their last attended visit with their review; the site's new videos.
 * `wap/gyms/{gymId}/promoGroups/{groupId}/promos`: a promo group's promos (a group's id names it across gyms, so a
 * request made while the app switches gyms still finds its group).
 */
internal fun StudioServer.homeRoutes() {
    route("GET", "gateway/v1/home/modules/{gymId}") { call ->
        val gym = data.locations.firstOrNull { it.id.toString() == call.path("gymId") }
            ?: return@route Reply.error(404, "not-found", "No gym ${call.path("gymId")}")
        val account = call.query("userId")?.let { visitor(call, it) }
        val welcome = if (account == null) data.home.guestWelcome else data.home.welcome
        val modules = mutableListOf<Map<String, Any?>>(
            mapOf("type" to "WelcomeMessage", "title" to welcome.title.replace("{firstName}", account?.firstName.orEmpty()), "body" to welcome.body),
        )
        if (account != null) {
            val now = ZonedDateTime.now()
            val visits = data.visits.filter { it.account == account.id && it.gymId == gym.id }.sortedBy { data.start(it) }
            val ahead = visits.filter { it.status in listOf("Booked", "Waitlisted", "SignedIn") && data.end(it).isAfter(now) }
            modules += ahead.firstOrNull()?.let { next ->
                val kind = if (next.kind == "class") "Class" else "Appointment"
                mapOf("type" to "Next${kind}Visit", "visitId" to next.id, "enrollmentStatus" to next.status,
                    "cancellabilityStatus" to data.cancellability(next), "scheduleInstance" to instanceJson(next))
            } ?: mapOf("type" to "NoUpcomingVisit")
            val upcoming = ahead.drop(1).filter { it.kind == "class" }
            if (upcoming.isNotEmpty()) {
                modules += mapOf("type" to "UpcomingClasses", "hasMoreClasses" to (upcoming.size > 3), "classes" to upcoming.take(3).map { instanceJson(it) })
            }
            visits.lastOrNull { it.status == "SignedIn" && !data.end(it).isAfter(now) }?.let { last ->
                modules += mapOf("type" to if (last.kind == "class") "LastClassVisit" else "LastAppointmentVisit", "visitId" to last.id,
                    "review" to last.review?.let { mapOf("reviewId" to it.reviewId, "rating" to it.rating, "body" to it.body) },
                    "scheduleInstance" to instanceJson(last))
            }
        }
        data.videos.filter { it.siteId == gym.siteId }.take(3).takeIf { it.isNotEmpty() }?.let { videos ->
            modules += mapOf("type" to "NewVideos", "videos" to videos.map { v ->
                mapOf("videoId" to v.id, "imageUrl" to v.imageUrl, "difficulty" to v.difficulty, "title" to v.className, "instructorName" to v.instructorName,
                    "categoryName" to data.videoCategories.firstOrNull { it.siteId == v.siteId && it.id == v.categoryId }?.name, "durationInSeconds" to v.durationSeconds)
            })
        }
        Reply.ok(mapOf("homeModules" to modules.map { mapOf("module" to it) }))
    }
    route("GET", "wap/gyms/{gymId}/promoGroups/{groupId}/promos") { call ->
        Reply.ok(data.promos.filter { it.groupId.toString() == call.path("groupId") }
            .sortedBy { it.number }
            .map { mapOf("promo" to mapOf("title" to it.title, "flurryKey" to it.title, "fullUrl" to it.imageUrl, "link" to it.link, "number" to it.number)) })
    }
}

/** A class or appointment of a visit as the home modules carry it. */
private fun StudioServer.instanceJson(v: StudioVisit): Map<String, Any?> {
    val gym = data.gym(v)
    val start = data.start(v)
    val location = mapOf("siteId" to gym.siteId, "locationId" to gym.locationId, "locationName" to gym.name,
        "siteName" to data.sites.firstOrNull { it.id == gym.siteId }?.name, "timeZoneId" to data.zone(v).id)
    val common = mapOf("name" to v.name, "date" to start.toLocalDate().toString(), "startTime" to start.toLocalTime().toString(),
        "durationInMinutes" to v.minutes, "location" to location, "staff" to v.staff)
    return if (v.kind != "class") common + ("appointmentInstanceId" to v.instanceId) else common + mapOf(
        "classInstanceId" to v.instanceId, "programType" to "Class", "bookabilityStatus" to if (v.status == "Waitlisted") "Waitlisted" else "Bookable",
        "waitlisting" to data.waitlistPosition(v)?.let { mapOf("id" to v.waitlistId, "position" to it) },
        "isInPerson" to (v.livestream == null), "isMindbodyLivestream" to (v.livestream != null), "livestreamMeetingLink" to v.livestream,
    )
}
