package params

/** The visit [memberId] of the client [clientId] at the site [locationId]. */
data class GetPerformanceMetricsParam(val locationId: Long, val clientId: String, val memberId: Long)
