package com.weldaza.fma.feature.performancemetrics.domain.interactor

import entities.VisitMetricsEntity
import app.model.AsyncFunction
import params.AppointmentsMetricsRequest
import repositories.MetricsRepository
import requests.AppointmentsRequest
import retrofit2.HttpException
import app.favorites.FetchSource

class GetAppointmentsWithMetrics(private val repository: MetricsRepository) :
    AsyncFunction<AppointmentsMetricsRequest?, List<VisitMetricsEntity>> {

    override suspend fun invoke(param: AppointmentsMetricsRequest?): List<VisitMetricsEntity> {
        requireNotNull(param) {
            "Missing GetAppointmentsWithMetricsParam"
        }

        val request = AppointmentsRequest(param.memberId, siteId = param.siteId.orEmpty())
        try {
            return repository.getAppointments(
                clientId = param.clientId,
                request = request,
                source = FetchSource.CachedDefaultSource
            )
        } catch (e: HttpException) {
            throw e
        }
    }
}
