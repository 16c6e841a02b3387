package request

/** The gender options of a site, with the inactive and the system ones if asked for. */
data class GenderOptionRequest(val siteId: Int, val includeInactive: Boolean, val includeSystem: Boolean)
