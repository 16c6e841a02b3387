package metrics

/**
 * Which of the client [clientId]'s visits at the site [siteId] to fetch metrics for: the class instances
 * [classInstanceIds] (comma-separated), the classes of the staff member [staffId], or the past (and future) visits.
 */
data class AppointmentsMetricsRequest(
    val siteId: Long,
    val clientId: String,
    val classInstanceIds: String? = null,
    val staffId: String? = null,
    val futureAppointments: Boolean = false,
    val pastAppointments: Boolean = true,
    val includeCanceled: Boolean = false,
    val useCache: Boolean = false,
)
