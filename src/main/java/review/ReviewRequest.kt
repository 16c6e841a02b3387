package review

/** A user's rating of their visit [visitId] at site [siteId]: [rating] stars and an optional [text]. */
data class ReviewRequest(val siteId: Long, val visitId: Long, val rating: Int, val text: String?)
