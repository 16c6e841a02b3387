package com.weldaza.fma.feature.performancemetrics.domain.interactor

import entities.VisitMetricsEntity
import formats.DateFormats
import app.model.AsyncFunction
import params.AppointmentsMetricsRequest
import repositories.MetricsRepository
import requests.AppointmentsRequest
import retrofit2.HttpException
import app.favorites.FetchSource
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class GetAppointmentsWithMetricsDetails(
    private val repository: MetricsRepository
) : AsyncFunction<AppointmentsMetricsRequest?, List<VisitMetricsEntity>> {

    override suspend fun invoke(param: AppointmentsMetricsRequest?): List<VisitMetricsEntity> {
        requireNotNull(param) {
            "Missing GetAppointmentsWithMetricsParam"
        }

        val request = AppointmentsRequest(
            param.memberId,
            siteId = param.siteId.orEmpty()
        )

        try {
            // Set timeframe to last 30d including today
            val currentDateTimeInUTC = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
            val startDate = currentDateTimeInUTC.minusDays(29L).format(DateTimeFormatter.ISO_DATE)
            val endDate = currentDateTimeInUTC.format(DateFormats.apiDate())

            // Copy original request, but change some parameters
            val updatedRequest = request.copy(
                startDate = startDate.orEmpty(),
                endDate = endDate.orEmpty(),
                includeWebScheduled = param.includeCancelled
            )

            val source = if (param.useCache) FetchSource.CachedDefaultSource else null

            return repository.getAppointments(param.clientId, updatedRequest, source)
        } catch (e: HttpException) {
            throw e
        }
    }
}
