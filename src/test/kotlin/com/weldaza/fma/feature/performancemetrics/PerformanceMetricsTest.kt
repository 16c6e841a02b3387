/*
 * Tests the performance-metrics repository and its interactors against two in-memory services, and
 * then the mapping of samples to charts. The v2 service records every query map in queries and
 * serves pages from the pages list by the 1-based "page" parameter, or an HTTP error while
 * failWith is set. The v1 service only returns empty values. The repository writes to a real
 * PerformanceMetricsCache, so the tests can check what was stored and whether a cached call skips
 * the service.
 */
package com.weldaza.fma.feature.performancemetrics

import cache.PerformanceMetricsCache
import com.mindbodyonline.fitmetrix.api.model.ClientPerformanceMetrics
import com.mindbodyonline.fitmetrix.api.model.ClientRank
import com.mindbodyonline.fitmetrix.api.model.performancemetricsv2.AppointmentWithMetrics
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.feature.performancemetrics.data.PerformanceMetricsRepositoryImpl
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.performancemetrics.presentation.GraphFilter
import fitmetrix.ClientService
import kotlinx.coroutines.runBlocking
import mapper.PerformanceMapper
import mapper.toPerformanceMetrics
import metrics.AppointmentsMetricsRequest
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import remote.PerformanceMetricsV2Service
import retrofit2.Response

class PerformanceMetricsTest {

    /**
     * Every query the v2 service received, in call order.
     */
    private val queries = mutableListOf<Map<String, String>>()
    /**
     * Page n is served from index n - 1; any page past the end comes back empty.
     */
    private var pages: List<List<AppointmentWithMetrics>> = emptyList()
    /**
     * When this is non-null, every v2 call answers with this HTTP status instead of a page.
     */
    private var failWith: Int? = null

    private val v2 = object : PerformanceMetricsV2Service {
        override suspend fun getAppointments(clientId: String, query: Map<String, String>): Response<List<AppointmentWithMetrics>> {
            queries += query
            failWith?.let { return Response.error(it, "denied".toResponseBody()) }
            // A query without "page" counts as page 1; for example, page "3" serves pages[2].
            return Response.success(pages.getOrElse((query["page"]?.toInt() ?: 1) - 1) { emptyList() })
        }
    }
    private val v1 = object : ClientService {
        override suspend fun getPerformanceMetrics(clientId: String, visitId: Long, query: Map<String, String>) =
            ClientPerformanceMetrics()
        override suspend fun getClientRanks(clientId: String, siteId: String, includeInactive: Boolean, status: String?) = emptyList<ClientRank>()
    }
    private val cache = PerformanceMetricsCache()
    private val repository = PerformanceMetricsRepositoryImpl(v1, v2, cache)

    /**
     * classInstanceId is always ten times the id, and every visit has 300 calories.
     */
    private fun visit(id: Long, metrics: Boolean) =
        AppointmentWithMetrics(id = id, classInstanceId = id * 10, hasMetrics = metrics, calories = 300)

    @Test
    fun detailsReadEveryFullPageKeepOnlyVisitsWithMetricsAndAreCached() = runBlocking {
        // 50 pairs of visits, one with metrics and one without, are split 25 pairs to a page,
        // giving two pages of 50 visits; a third page holds only visit 200.
        pages = List(50) { listOf(visit(it * 2L, true), visit(it * 2L + 1, false)) }.chunked(25).map { it.flatten() } +
            listOf(listOf(visit(200, true)))
        val request = AppointmentsMetricsRequest(siteId = 7, clientId = "c1", includeCanceled = true)

        val visits = GetAppointmentsWithMetricsDetails(repository)(request)

        // The requests stop after the one-visit third page; no page 4 is asked for.
        assertEquals(listOf("1", "2", "3"), queries.map { it["page"] })
        assertEquals("7", queries[0]["siteId"])
        assertEquals("true", queries[0]["includeWebScheduled"])
        // The request gave no dates, but the query still carries both startDate and endDate.
        assertTrue(queries[0].containsKey("startDate") && queries[0].containsKey("endDate"))
        // 51 visits: the 50 with metrics from the two full pages plus visit 200; the 50 without
        // metrics are dropped.
        assertEquals(51, visits.size)
        // siteId 7 from the request is copied onto each visit as a Long, and the calories are read
        // through summary.
        assertTrue(visits.all { it.hasMetrics && it.siteId == 7L && it.summary.calories == 300 })
        assertEquals(visits, cache.load())

        queries.clear()
        // With useCache = true the cached list is returned and the service is not called.
        assertEquals(visits, GetAppointmentsWithMetricsDetails(repository)(request.copy(useCache = true)))
        assertTrue(queries.isEmpty())
    }

    @Test
    fun visitsOfClassInstancesAreOneUncachedQuery() = runBlocking {
        pages = listOf(listOf(visit(1, true), visit(2, false)))

        val visits = GetAppointmentsWithMetrics(repository)(AppointmentsMetricsRequest(7, "c1", classInstanceIds = "10,20"))

        assertEquals(2, visits.size)
        assertEquals("10,20", queries.single()["classInstanceIds"])
        assertTrue(cache.load().isEmpty())
    }

    @Test
    fun anErrorAnswerIsThrownWithItsStatus() = runBlocking {
        failWith = 403
        try {
            // The 403 answer must surface as HttpException carrying that code; reaching fail means
            // nothing was thrown.
            GetAppointmentsWithMetricsDetails(repository)(AppointmentsMetricsRequest(7, "c1"))
            fail("no error")
        } catch (e: HttpException) {
            assertEquals(403, e.code)
        }
    }

    @Test
    fun chartsHoldTheReadingsAndTheirAverage() {
        // Two samples at offsets 0 and 120 become x values 0 and 2, so x is the offset divided by
        // 60; their average, (80 + 100) / 2 = 90, is drawn at both points.
        val metrics = ClientPerformanceMetrics(
            samples = listOf(ClientPerformanceMetrics.Sample(0, 80.0, null), ClientPerformanceMetrics.Sample(120, 100.0, null)),
        ).toPerformanceMetrics()

        val charts = PerformanceMapper.mapAll(metrics)

        assertEquals(listOf(0f, 2f), charts.getValue(GraphFilter.RPM).primarySeries.map { it.x })
        assertEquals(listOf(90f, 90f), charts.getValue(GraphFilter.RPM).secondarySeries.entries.map { it.y })
        // With the third sample value null, the BPM chart gets no primary points and an empty
        // secondary series.
        assertTrue(charts.getValue(GraphFilter.BPM).primarySeries.isEmpty() && charts.getValue(GraphFilter.BPM).secondarySeries.hasNoEntries())
    }
}
