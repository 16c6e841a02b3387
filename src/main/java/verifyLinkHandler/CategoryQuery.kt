package verifyLinkHandler

/** Query for the cached service categories of a gym. */
class CategoryQuery(val gymId: Long, sortBy: List<Pair<String, Boolean>>) {
    val sortKeys: List<Pair<String, Boolean>> = sortBy
}
