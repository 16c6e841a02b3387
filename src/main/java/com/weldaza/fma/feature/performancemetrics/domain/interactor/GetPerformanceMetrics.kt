/*
 * Fetches performance metrics for one member at one location, and asks the repository only for
 * visible metrics.
 */
package com.weldaza.fma.feature.performancemetrics.domain.interactor

import entity.PerformanceMetrics
import app.model.AsyncFunction
import params.GetPerformanceMetricsParam
import metrics.MetricsRepository
import request.MetricsRequest

class GetPerformanceMetrics(private val repository: MetricsRepository) :
    AsyncFunction<GetPerformanceMetricsParam?, PerformanceMetrics> {

    override suspend fun invoke(param: GetPerformanceMetricsParam?): PerformanceMetrics {
        // A null param and a null repository result both end in IllegalArgumentException, so
        // callers never receive null.
        if (param == null) throw IllegalArgumentException("Missing required GetPerformanceMetricsParam param")

        val request = MetricsRequest(param.locationId, isVisible = true)
        return repository.getPerformanceMetrics(
            clientId = param.clientId,
            visitId = param.memberId,
            requestParams = request
        ) ?: throw IllegalArgumentException("Missing required GetPerformanceMetricsParam param")
    }
}
