/*
 * Turns FitMetrix API models into the app's metric entities. Missing summary numbers become zero
 * and missing texts become empty strings, so MetricsSummary never holds nulls.
 */
package mapper

import com.mindbodyonline.fitmetrix.api.model.ClientPerformanceMetrics
import com.mindbodyonline.fitmetrix.api.model.performancemetricsv2.AppointmentWithMetrics
import entity.MetricSample
import entity.PerformanceMetrics
import metrics.MetricsSummary
import metrics.VisitMetricsEntity

/**
 * Without a locationId, siteId is 0. A null classInstanceId becomes an empty string.
 * averageHeartRate and maxHeartRate fill MetricsSummary's averageBpm and maxBpm by position.
 */
fun AppointmentWithMetrics.toEntity(locationId: Long? = null) = VisitMetricsEntity(
    classInstanceId = classInstanceId?.toString().orEmpty(),
    classId = id ?: 0L,
    classCapacity = classCapacity,
    enabled = hasMetrics,
    siteId = locationId ?: 0L,
    className = className.orEmpty(),
    startDateTime = startDateTime.orEmpty(),
    durationMinutes = durationMinutes ?: 0,
    summary = MetricsSummary(
        activityTypeId ?: 0, calories ?: 0, points ?: 0, miles ?: 0.0,
        averageHeartRate ?: 0, maxHeartRate ?: 0, averageWatts ?: 0.0, maxWatts ?: 0.0,
    ),
)

/**
 * Only seconds gets a default of 0. The rpm and heart rate of each sample stay nullable so that
 * missing readings can be dropped later.
 */
fun ClientPerformanceMetrics.toPerformanceMetrics() = PerformanceMetrics(
    data = MetricsSummary(
        activityTypeId ?: 0, calories ?: 0, points ?: 0, miles ?: 0.0,
        averageHeartRate ?: 0, maxHeartRate ?: 0, averageWatts ?: 0.0, maxWatts ?: 0.0,
    ),
    samples = samples.orEmpty().map { MetricSample(it.seconds ?: 0, it.rpm, it.heartRate) },
)
