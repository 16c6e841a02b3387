// Stand-in for the maker's library (com.mindbodyonline.fitmetrix.api.model.performancemetricsv2), not available here.
package com.mindbodyonline.fitmetrix.api.model.performancemetricsv2

/** A client's class visit as FitMetrix's v2 API lists it, with the totals of its recorded metrics. */
data class AppointmentWithMetrics(
    val id: Long? = null,
    val classInstanceId: Long? = null,
    val className: String? = null,
    val startDateTime: String? = null,
    val durationMinutes: Int? = null,
    val classCapacity: Int? = null,
    val hasMetrics: Boolean? = null,
    val activityTypeId: Int? = null,
    val calories: Int? = null,
    val points: Int? = null,
    val miles: Double? = null,
    val averageHeartRate: Int? = null,
    val maxHeartRate: Int? = null,
    val averageWatts: Double? = null,
    val maxWatts: Double? = null,
)
