/*
 * Declares suspend lookups for a client's performance metrics on one visit and for the client's
 * appointments that carry metrics.
 */
package metrics

import app.favorites.FetchSource
import entity.PerformanceMetrics
import request.AppointmentsRequest
import request.MetricsRequest

interface MetricsRepository {
    suspend fun getPerformanceMetrics(clientId: String, visitId: Long, requestParams: MetricsRequest): PerformanceMetrics

    /**
     * source tells the implementation where to fetch the list from.
     */
    suspend fun getAppointmentsWithMetrics(
        clientId: String,
        requestParams: AppointmentsRequest,
        source: FetchSource
    ): List<VisitMetricsEntity>?
}
