package verifyLinkHandler

/** Query for the cached gender options of a site. */
data class GenderSortRequest(val siteId: Int, val sortBy: List<Pair<String, Boolean>>)
