package review

import com.mindbodyonline.domain.Rating

/** A report of an abusive review ([rating]) by the user [userInfo], sent from the app [clientId]. */
data class AbuseReportRequest(
    val userInfo: String,
    val firstname: String?,
    val lastName: String?,
    val email: String?,
    val comment: String,
    val clientId: String,
    val ratingId: String,
    val rating: Rating,
)
