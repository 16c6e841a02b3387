package verifyLinkHandler

/** Query for the cached payment methods of a site. */
class CacheQuery(val siteId: Int, sortBy: List<Pair<String, Boolean>>) {
    val sortOrder: List<Pair<String, Boolean>> = sortBy
}
