package cache

import metrics.VisitMetricsEntity

/** The last list of visits with metrics fetched, kept in memory. */
class PerformanceMetricsCache {
    @Volatile
    private var appointments: List<VisitMetricsEntity> = emptyList()

    fun load(): List<VisitMetricsEntity> = appointments

    fun save(appointments: List<VisitMetricsEntity>) {
        this.appointments = appointments
    }
}
