package verifyLinkHandler

/** Query for a page of a user's cached purchase history at a site. */
data class PurchaseHistorySortRequest(
    val userId: String,
    val siteId: String,
    val page: Int,
    val pageSize: Int,
    val sortBy: List<Pair<String, Boolean>>,
)
