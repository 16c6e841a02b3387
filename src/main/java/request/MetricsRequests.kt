package request

/**
 * The query of FitMetrix's appointments list: a site's visits by class instance, by staff member or in a date range.
 * Range queries are paged ([pageSize] a page) and cached.
 */
data class AppointmentsRequest(
    val classInstanceIds: String? = null,
    val siteId: String,
    val staffId: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val futureAppointments: Boolean = false,
    val pastAppointments: Boolean = true,
    val includeWebScheduled: Boolean = false,
    val pageSize: Int = 50,
) {
    val locationId: Long? get() = siteId.toLongOrNull()

    val isPaginated: Boolean get() = classInstanceIds == null && staffId == null

    fun toQueryMap(page: Int? = null): Map<String, String> = listOfNotNull(
        "siteId" to siteId,
        classInstanceIds?.let { "classInstanceIds" to it },
        staffId?.let { "staffId" to it },
        startDate?.let { "startDate" to it },
        endDate?.let { "endDate" to it },
        "includeFuture" to futureAppointments.toString(),
        "includePast" to pastAppointments.toString(),
        "includeWebScheduled" to includeWebScheduled.toString(),
        page?.let { "page" to it.toString() },
        page?.let { "pageSize" to pageSize.toString() },
    ).toMap()
}

/** The query of a visit's metrics at the site [locationId]; [isVisible]: only the metrics shown to clients. */
data class MetricsRequest(val locationId: Long, val isVisible: Boolean) {
    fun toQueryMap(): Map<String, String> = mapOf("siteId" to locationId.toString(), "isVisible" to isVisible.toString())
}
