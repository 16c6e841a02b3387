package request

/** The passes that the user [userId] (identity user id) holds at the site [siteId]. */
data class UserPassesRequest(val siteId: Int, val userId: String)
