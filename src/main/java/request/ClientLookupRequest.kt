package request

/** Which site's client record of the signed-in user to look up, and whether with its stored credit card. */
data class ClientLookupRequest(val siteId: Int, val includeCreditCard: Boolean = false)
