/*
 * Serves performance metrics and appointments that carry metrics, drawing on two remote services
 * and a local cache. Visit metrics come straight from the v1 service. Non-paginated appointment
 * requests make one v2 call and bypass the cache. Paginated ones either read the cache or walk
 * every page, keep the appointments flagged with metrics and save the result to the cache.
 * Unsuccessful responses become exceptions from the error factory.
 */
package com.weldaza.fma.feature.performancemetrics.data

import fitmetrix.ClientService
import cache.PerformanceMetricsCache
import com.mindbodyonline.fitmetrix.api.model.performancemetricsv2.AppointmentWithMetrics
import entity.PerformanceMetrics
import metrics.VisitMetricsEntity
import errors.ApiErrorFactory
import mapper.toEntity
import mapper.toPerformanceMetrics
import metrics.MetricsRepository
import remote.PerformanceMetricsV2Service
import app.favorites.FetchSource
import request.AppointmentsRequest
import request.MetricsRequest

class PerformanceMetricsRepositoryImpl(
    private val v1Service: ClientService,
    private val v2Service: PerformanceMetricsV2Service,
    private val performanceMetricsCache: PerformanceMetricsCache
) : MetricsRepository {

    private fun getCachedAppointments() = performanceMetricsCache.load()

    private suspend fun fetchAppointmentsWithMetricDetailsRemote(
        clientId: String,
        pageIndex: Int = 0,
        requestParams: AppointmentsRequest
    ): List<VisitMetricsEntity>? {
        // Becomes null only when an empty page arrives with nothing collected yet, so the method
        // returns null without saving.
        var appointments: MutableList<AppointmentWithMetrics>? = ArrayList()
        var currentPage = pageIndex
        // Pages are requested one-based: pageIndex 0 asks for page 1.
        var response = v2Service.getAppointments(
            clientId,
            requestParams.toQueryMap(currentPage + 1)
        )

        var appointmentsPage: List<AppointmentWithMetrics> = emptyList()
        while (true) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    if (responseBody.isEmpty()) {
                        appointmentsPage = emptyList()
                        if (appointments.isNullOrEmpty()) {
                            appointments = null
                        }
                    } else {
                        appointmentsPage = responseBody
                        // Appointments whose hasMetrics is null count as lacking metrics. A full
                        // page can add nothing and still trigger the next request.
                        appointments?.addAll(responseBody.filter { it.hasMetrics ?: false })
                    }
                }

                // A short or empty page ends the walk. For example, with pageSize 20, pages of 20
                // and then 7 items make two requests.
                if (appointmentsPage.count() != requestParams.pageSize) break
                // A full page means more results may follow
                currentPage++
                response = v2Service.getAppointments(
                    clientId,
                    requestParams.toQueryMap(currentPage + 1)
                )
            } else {
                throw ApiErrorFactory.generateException(response.errorBody(), response.code())
            }
        }

        // Entities carry the request's location id, and only a non-null result is saved to the
        // cache.
        return appointments?.map { it.toEntity(requestParams.locationId) }?.also {
            performanceMetricsCache.save(it)
        }
    }

    private suspend fun fetchAppointmentsWithMetrics(
        clientId: String,
        requestParams: AppointmentsRequest
    ): List<VisitMetricsEntity>? {
        val response = v2Service.getAppointments(clientId, requestParams.toQueryMap())
        return if (response.isSuccessful) {
            // Unlike the paged path, no metrics filter, location id or cache write applies here; a
            // null body yields null.
            response.body()?.map { it.toEntity() }
        } else {
            throw ApiErrorFactory.generateException(response.errorBody(), response.code())
        }
    }

    override suspend fun getPerformanceMetrics(
        clientId: String,
        visitId: Long,
        requestParams: MetricsRequest
    ): PerformanceMetrics {
        val queryMap = requestParams.toQueryMap()
        return v1Service.getPerformanceMetrics(clientId, visitId, queryMap).toPerformanceMetrics()
    }

    override suspend fun getAppointmentsWithMetrics(
        clientId: String,
        requestParams: AppointmentsRequest,
        source: FetchSource
    ): List<VisitMetricsEntity>? = if (requestParams.isPaginated) {
        when (source) {
            FetchSource.RemoteSource -> {
                fetchAppointmentsWithMetricDetailsRemote(clientId, requestParams = requestParams)
            }

            is FetchSource.CachedSource if source != FetchSource.CachedDefaultSource -> {
                // Non-default cached sources return the cache as is, even when it is empty.
                getCachedAppointments()
            }

            else -> {
                // The default cached source, and any other variant, falls back to a remote walk
                // only when the cache is empty.
                getCachedAppointments().takeIf { it.isNotEmpty() }
                    ?: fetchAppointmentsWithMetricDetailsRemote(
                        clientId,
                        requestParams = requestParams
                    )
            }
        }
    } else {
        fetchAppointmentsWithMetrics(clientId, requestParams)
    }

}
