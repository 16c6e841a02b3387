/*
 * Two checks of the profile's metrics code. The first runs a JDK HttpServer on a free local port
 * behind a Retrofit ClientService and checks the path and query that GetClientRanks sends and how
 * the JSON answer is mapped. The second totals a list of visit metrics into daily and weekly view
 * states with a calorie bar per period, under Locale.UK. That locale is restored in a finally
 * block.
 */
package com.weldaza.fma.feature.profile

import com.sun.net.httpserver.HttpServer
import com.weldaza.fma.feature.profile.data.ClientRanksRepositoryImpl
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.presentation.metrics.MetricsFilter
import fitmetrix.ClientService
import java.net.InetSocketAddress
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.runBlocking
import metrics.MetricsSummary
import metrics.VisitMetricsEntity
import metricsmapper.toProfileMetricsViewState
import org.junit.Assert.assertEquals
import org.junit.Test
import params.ClientRanksRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ProfileMetricsAndRanksTest {

    @Test
    fun ranksAreReadFromFitMetrixForTheClientAndSite() = runBlocking {
        var asked: String? = null
        // Port 0 lets the system pick a free port, which is read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                asked = exchange.requestURI.toString()
                val body = """[{"attendedClasses":4,"rankInfo":{"level":2,"name":"Silver","color":{"hex":"#abc"}}}]""".toByteArray()
                // The exact byte count is sent as the content length before the body is written.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            // The base URL ends with "/", which Retrofit requires.
            val service = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ClientService::class.java)

            val ranks = GetClientRanks(ClientRanksRepositoryImpl(service))(ClientRanksRequest(subscriberId = "c1", siteId = "7"))

            // includeInactive=false is sent although the request never sets it.
            assertEquals("/v1/clients/c1/ranks?siteId=7&includeInactive=false", asked)
            assertEquals(4, ranks.single().attendedClasses)
            assertEquals("Silver", ranks.single().rankInfo!!.name)
            // The color "#abc" comes back as "#aabbcc", with each hex digit doubled.
            assertEquals("#aabbcc", ranks.single().rankInfo!!.color!!.hex)
        } finally {
            server.stop(0)
        }
    }

    /**
     * Only the start time and calories vary; every visit scores 2 points.
     */
    private fun visit(start: String, calories: Int) =
        VisitMetricsEntity("1", 1L, null, true, startDateTime = start, summary = MetricsSummary(calories = calories, points = 2))

    @Test
    fun metricsAreTotalledWithACalorieBarPerDayOrWeek() {
        val default = Locale.getDefault()
        // Under Locale.UK weeks start on Monday, so the weekly periods begin on 2024-03-04 and
        // 2024-03-11.
        Locale.setDefault(Locale.UK)
        try {
            val states = listOf(
                visit("2024-03-04T09:00:00", 100), visit("2024-03-04T18:00:00", 50), visit("2024-03-07T07:30:00", 200),
                visit("2024-03-12T07:30:00", 300), visit("unknown", 10),
            ).toProfileMetricsViewState()

            val daily = states.getValue(MetricsFilter.Daily)
            // All 5 visits count, including the one with the "unknown" start: calories 100 + 50 +
            // 200 + 300 + 10 = 660, points 5 × 2 = 10.
            assertEquals(listOf(5, 660, 10), listOf(daily.classCount, daily.calories, daily.points))
            assertEquals(LocalDate.of(2024, 3, 4), daily.barChart.periods.first())
            // One bar per day from 03-04 to 03-12, which is 9 days: 03-04 gets 100 + 50 = 150,
            // 03-07 gets 200, 03-12 gets 300; the visit with the "unknown" start has no bar.
            assertEquals(listOf(150, 0, 0, 200, 0, 0, 0, 0, 300), daily.barChart.calories)

            val weekly = states.getValue(MetricsFilter.Weekly).barChart
            assertEquals(listOf(LocalDate.of(2024, 3, 4), LocalDate.of(2024, 3, 11)), weekly.periods)
            // Week of 03-04: 150 + 200 = 350; week of 03-11: 300.
            assertEquals(listOf(350, 300), weekly.calories)
        } finally {
            Locale.setDefault(default)
        }
    }
}
