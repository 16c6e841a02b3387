package verifyLinkHandler

/** Query for the cached countries: ORDER BY terms (column, ascending). */
data class CountriesSortRequest(val sortBy: List<Pair<String, Boolean>>)
