// Stand-in for the maker's library (com.mindbodyonline.fitmetrix.api.model), not available here.
package com.mindbodyonline.fitmetrix.api.model

/** One class visit's metrics as FitMetrix's v1 API returns them: the totals and the samples taken during class. */
data class ClientPerformanceMetrics(
    val activityTypeId: Int? = null,
    val calories: Int? = null,
    val points: Int? = null,
    val miles: Double? = null,
    val averageHeartRate: Int? = null,
    val maxHeartRate: Int? = null,
    val averageWatts: Double? = null,
    val maxWatts: Double? = null,
    val samples: List<Sample>? = null,
) {
    /** The readings [seconds] into the class. */
    data class Sample(val seconds: Int? = null, val rpm: Double? = null, val heartRate: Int? = null)
}
