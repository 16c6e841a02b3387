package verifyLinkHandler

/** Query for the cached consumer-mode tabs of a site. */
class SubscriberTabQuery(val siteId: Long, sortBy: List<Pair<String, Boolean>>) {
    val sortKeys: List<Pair<String, Boolean>> = sortBy
}
