package verifyLinkHandler

/** Query for the first [count] cached gym locations. */
class SortOrderResult(val count: Int, val sortOrders: List<Pair<String, Boolean>>)
