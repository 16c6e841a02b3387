package verifyLinkHandler

/** Query for a page of a user's cached passes. */
data class PassesSortRequest(
    val userId: String,
    val activeOnly: Boolean,
    val page: Int,
    val pageSize: Int,
    val sortBy: List<Pair<String, Boolean>>,
)
