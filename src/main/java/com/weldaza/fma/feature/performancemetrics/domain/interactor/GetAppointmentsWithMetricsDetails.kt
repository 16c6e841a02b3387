/*
 * Loads visit metrics for a client's appointments at one site over a trailing window that ends
 * today in UTC, and picks cached or remote data per request. The parameters first build a base
 * AppointmentsRequest. That request is then copied with the computed dates and the cancel flag
 * before the repository call. A null result becomes an empty list.
 */
package com.weldaza.fma.feature.performancemetrics.domain.interactor

import metrics.VisitMetricsEntity
import dateformat.DateFormats
import app.model.AsyncFunction
import metrics.AppointmentsMetricsRequest
import metrics.MetricsRepository
import request.AppointmentsRequest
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
            siteId = param.siteId.toString(),
            futureAppointments = param.futureAppointments,
            pastAppointments = param.pastAppointments
        )

        try {
            // Set timeframe to last 30d including today
            val currentDateTimeInUTC = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
            // minusDays(29) rather than 30 keeps today in the count: if today is day 30 of the
            // window, the start is day 1, so the window holds 30 days. The start is formatted with
            // ISO_DATE, while the end uses DateFormats.dateFormat().
            val startDate = currentDateTimeInUTC.minusDays(29L).format(DateTimeFormatter.ISO_DATE)
            val endDate = currentDateTimeInUTC.format(DateFormats.dateFormat())

            // Copy original request, but change some parameters
            val updatedRequest = request.copy(
                startDate = startDate.orEmpty(),
                endDate = endDate.orEmpty(),
                includeWebScheduled = param.includeCanceled
            )

            // When useCache is true, the cached default source is used; otherwise a remote fetch
            // is forced.
            val source = if (param.useCache) FetchSource.CachedDefaultSource else FetchSource.RemoteSource

            return repository.getAppointmentsWithMetrics(param.clientId, updatedRequest, source).orEmpty()
        } catch (e: HttpException) {
            throw e
        }
    }
}
