/*
 * Loads the visit metrics for a client's appointments in the given class instances, at one site
 * and for one staff member, and always reads through the cached default source. A missing request
 * fails at once with IllegalArgumentException, and a null repository result becomes an empty list.
 */
package com.weldaza.fma.feature.performancemetrics.domain.interactor

import metrics.VisitMetricsEntity
import app.model.AsyncFunction
import metrics.AppointmentsMetricsRequest
import metrics.MetricsRepository
import request.AppointmentsRequest
import retrofit2.HttpException
import app.favorites.FetchSource

class GetAppointmentsWithMetrics(private val repository: MetricsRepository) :
    AsyncFunction<AppointmentsMetricsRequest?, List<VisitMetricsEntity>> {

    override suspend fun invoke(param: AppointmentsMetricsRequest?): List<VisitMetricsEntity> {
        requireNotNull(param) {
            "Missing GetAppointmentsWithMetricsParam"
        }

        // siteId is turned into text because the request takes it as a string.
        val request = AppointmentsRequest(param.classInstanceIds, siteId = param.siteId.toString(), staffId = param.staffId)
        try {
            return repository.getAppointmentsWithMetrics(
                clientId = param.clientId,
                requestParams = request,
                source = FetchSource.CachedDefaultSource
            ).orEmpty()
        } catch (e: HttpException) {
            throw e
        }
    }
}
