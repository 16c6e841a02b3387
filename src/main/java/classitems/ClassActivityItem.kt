package classitems

import classentity.ClassCapacity
import metrics.MetricsSummary

/** A class visit with metrics as the metrics screens show it. */
data class ClassActivityItem(
    val siteId: Long,
    val visitId: Long,
    val className: String,
    val classDate: String,
    val classTime: String,
    val classDuration: String,
    val classDurationDescription: String,
    val summary: MetricsSummary,
    val classCapacity: ClassCapacity? = null,
)
