// Stand-in for the studio's reviews servers (not available here): the reviews of the studio's visits, computed from the data's visits and reviews, the users' votes on them and their abuse reports.
package server

import java.time.ZonedDateTime

/** Another member's review ([id]) of a visit ([visitId], [visitName] with [staff]) at a location ([gymId]), [day] days from today. */
class StudioReview(
    val id: Long = 0, val gymId: Int = 0, val visitId: Long = 0, val visitName: String = "", val staff: VisitStaff? = null,
    val firstName: String = "", val lastName: String = "", val connectUserId: Long = 0, val rating: Int = 0, val body: String = "",
    val day: Int = 0, val upVotes: Int = 0, val downVotes: Int = 0,
)

/** A user's ([account]) vote on a review: "upvote" or "downvote". */
class ReviewVote(val account: String = "", val reviewId: Long = 0, var status: String = "")

val StudioData.reviews: MutableList<StudioReview> get() = list("reviews", StudioReview::class.java)

val StudioData.reviewVotes: MutableList<ReviewVote> get() = list("reviewVotes", ReviewVote::class.java)

/** The abuse reports the app sent, as it sent them. */
val StudioData.reviewReports: MutableList<Map<*, *>> get() = list("reviewReports", Map::class.java)

/**
 * `reviews/classes`: the studio's reviews (the visits' reviews and the other members' ones); `reviews/classes/{id}`: one;
 * `.../relation`: the caller's relation to it ("author", "upvote", "downvote" or "none"); `.../upvote`, `.../downvote`:
 * the caller's vote (the counts follow); `reviews/classes/report`: an abuse report.
 */
internal fun StudioServer.reviewRoutes() {
    route("GET", "reviews/classes") { _ -> Reply.ok(allReviews()) }
    route("GET", "reviews/classes/{id}") { call -> Reply.ok(review(call)) }
    route("GET", "reviews/classes/{id}/relation") { call ->
        val id = review(call)["id"]
        val author = data.visits.any { it.review?.reviewId == id && it.account == call.account.id }
        Reply.ok(mapOf("status" to if (author) "author" else data.reviewVotes.firstOrNull { it.account == call.account.id && it.reviewId == id }?.status ?: "none"))
    }
    for (status in listOf("upvote", "downvote")) route("POST", "reviews/classes/{id}/$status") { call ->
        val id = review(call)["id"] as Long
        val vote = data.reviewVotes.firstOrNull { it.account == call.account.id && it.reviewId == id }
            ?: ReviewVote(call.account.id, id).also { data.reviewVotes += it }
        vote.status = status
        Reply.empty(200)
    }
    route("POST", "reviews/classes/report") { call ->
        data.reviewReports += call.json(Map::class.java)
        Reply.empty(200)
    }
}

private fun StudioServer.review(call: Call) = allReviews().firstOrNull { it["id"].toString() == call.path("id") }
    ?: throw ReplyException(Reply.error(404, "not-found", "No review ${call.path("id")}"))

private fun StudioServer.allReviews(): List<Map<String, Any?>> {
    val fromVisits = data.visits.filter { it.review != null }.map { v ->
        val account = data.account(v.account)
        StudioReview(v.review!!.reviewId, v.gymId, v.id, v.name, v.staff, account?.firstName.orEmpty(), account?.lastName.orEmpty(),
            account?.connectUserId?.toLong() ?: 0, v.review!!.rating, v.review!!.body.orEmpty(), v.day)
    }
    return (fromVisits + data.reviews).map { r ->
        val gym = data.locations.first { it.id == r.gymId }
        val votes = data.reviewVotes.filter { it.reviewId == r.id }
        mapOf(
            "id" to r.id, "rating" to r.rating, "reviewText" to r.body, "visitId" to r.visitId, "visitName" to r.visitName,
            "siteId" to gym.siteId, "locationId" to gym.locationId, "staffId" to r.staff?.id,
            "staffName" to r.staff?.let { "${it.firstName} ${it.lastName}" }, "userId" to r.connectUserId,
            "userFirstName" to r.firstName, "userLastName" to r.lastName, "reviewTypeId" to 1,
            "createdDate" to ZonedDateTime.now().plusDays(r.day.toLong()).withNano(0).toOffsetDateTime().toString(),
            "upVotes" to r.upVotes + votes.count { it.status == "upvote" }, "downVotes" to r.downVotes + votes.count { it.status == "downvote" },
        )
    }
}
