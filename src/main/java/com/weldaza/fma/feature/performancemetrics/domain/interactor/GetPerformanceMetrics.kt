package com.weldaza.fma.feature.performancemetrics.domain.interactor

import entities.PerformanceMetrics
import app.model.AsyncFunction
import params.GetPerformanceMetricsParam
import repositories.MetricsRepository
import requests.MetricsRequest

class GetPerformanceMetrics(private val repository: MetricsRepository) :
    AsyncFunction<GetPerformanceMetricsParam?, PerformanceMetrics?> {

    override suspend fun invoke(param: GetPerformanceMetricsParam?): PerformanceMetrics? {
        if (param == null) throw IllegalArgumentException("Missing required GetPerformanceMetricsParam param")

        val request = MetricsRequest(param.locationId, isVisible = true)
        return repository.getPerformanceMetrics(
            clientId = param.clientId,
            memberId = param.memberId,
            request = request
        ) ?: throw IllegalArgumentException("Missing required GetPerformanceMetricsParam param")
    }
}
