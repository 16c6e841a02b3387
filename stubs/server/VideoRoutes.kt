// Stand-in for the studio's on-demand video server (the maker's video API, not available here): categories, videos, play events and the media they play.
package server

import java.io.File

/** A video category of a studio's site. */
class OnDemandCategory(val id: String = "", val siteId: Long = 0, val name: String = "", val description: String? = null)

/** An on-demand video of a site; [difficulty] is its key (`beginner`, `all_levels`, ...), [media] the file in `media/` it plays. */
class OnDemandVideo(
    val id: String = "",
    val siteId: Long = 0,
    val categoryId: String = "",
    val className: String = "",
    val description: String? = null,
    val instructorName: String = "",
    val difficulty: String = "",
    val durationSeconds: Long = 0,
    val imageUrl: String? = null,
    val media: String = "",
)

/** A user's video purchase at a site: without one the video routes answer 403. The shipped data has none. */
class VideoAccess(val account: String = "", val siteId: Long = 0)

/** A play event the app reported for a video. */
class PlayEvent(val account: String = "", val videoId: String = "", val eventType: String = "", val positionSeconds: Int = 0, val dateTime: String = "")

val StudioData.videoCategories: MutableList<OnDemandCategory> get() = list("videoCategories", OnDemandCategory::class.java)

val StudioData.videos: MutableList<OnDemandVideo> get() = list("videos", OnDemandVideo::class.java)

val StudioData.videoAccess: MutableList<VideoAccess> get() = list("videoAccess", VideoAccess::class.java)

val StudioData.playEvents: MutableList<PlayEvent> get() = list("playEvents", PlayEvent::class.java)

/**
 * `video/studios/{studioId}/`: `categories`, `videos` (`categoryId`, `limit`; newest first), `videos/{videoId}` and
 * `POST videos/{videoId}/events`, for a signed-in user with video access at the site; `video/media/{name}`: the file.
 */
internal fun StudioServer.videoRoutes() {
    route("GET", "video/studios/{studioId}/categories") { call ->
        val siteId = paidSite(call)
        Reply.ok(data.videoCategories.filter { it.siteId == siteId }.map { mapOf("id" to it.id, "name" to it.name, "description" to it.description) })
    }
    route("GET", "video/studios/{studioId}/videos") { call ->
        val siteId = paidSite(call)
        val videos = data.videos.filter { it.siteId == siteId && (call.query("categoryId") ?: it.categoryId) == it.categoryId }
        Reply.ok(videos.take(call.query("limit")?.toIntOrNull() ?: videos.size).map { classDetail(call, it) })
    }
    route("GET", "video/studios/{studioId}/videos/{videoId}") { call ->
        val siteId = paidSite(call)
        data.videos.firstOrNull { it.siteId == siteId && it.id == call.path("videoId") }?.let { Reply.ok(classDetail(call, it)) }
            ?: Reply.error(404, "not-found", "No video ${call.path("videoId")}")
    }
    route("POST", "video/studios/{studioId}/videos/{videoId}/events") { call ->
        val siteId = paidSite(call)
        if (data.videos.none { it.siteId == siteId && it.id == call.path("videoId") }) return@route Reply.error(404, "not-found")
        val event = call.jsonObject()
        data.playEvents += PlayEvent(
            call.account.id, call.path("videoId"), event.get("eventType").asString, event.get("positionSeconds").asInt, event.get("dateTime").asString,
        )
        Reply.empty()
    }
    route("GET", "video/media/{name}") { call ->
        val file = File("stubs/server/media", call.path("name")).takeIf { Regex("[\\w-]+\\.mp4").matches(call.path("name")) && it.isFile }
            ?: return@route Reply.error(404, "not-found")
        Reply(bytes = file.readBytes(), contentType = "video/mp4")
    }
}

/** The path's site, when the signed-in user has bought video access there; else 401 (no user) or 403. */
private fun StudioServer.paidSite(call: Call): Long {
    val account = call.account
    val siteId = call.path("studioId").toLongOrNull()
    if (data.videoAccess.none { it.account == account.id && it.siteId == siteId }) {
        throw ReplyException(Reply.error(403, "forbidden", "No video access at site ${call.path("studioId")}"))
    }
    return siteId!!
}

private fun StudioServer.classDetail(call: Call, video: OnDemandVideo): Map<String, Any?> {
    val category = data.videoCategories.first { it.siteId == video.siteId && it.id == video.categoryId }
    return mapOf(
        "id" to video.id, "className" to video.className, "description" to video.description, "instructorName" to video.instructorName,
        "category" to mapOf("id" to category.id, "name" to category.name, "description" to category.description),
        "difficulty" to mapOf("id" to video.difficulty, "name" to video.difficulty.replace('_', ' ').replaceFirstChar { it.uppercase() }),
        "durationSeconds" to video.durationSeconds, "imageUrl" to video.imageUrl, "playbackToken" to call.server.url + "video/media/" + video.media,
    )
}
