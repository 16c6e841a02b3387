package params

/** The progress ranks of a client of a site. */
data class ClientRanksRequest(
    val subscriberId: String,
    val siteId: String,
    val includeInactive: Boolean = false,
    val statusParam: String? = null
) {
    val clientId: String get() = subscriberId
}
