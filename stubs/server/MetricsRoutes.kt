// Stand-in for FitMetrix's servers (not available here): a client's visits with their metrics, one visit's readings and the client's progress ranks, from the data's visits.
package server

import java.time.LocalDate
import java.time.ZonedDateTime

/** The metrics recorded in the visit [visitId]: its totals and the readings taken [seconds] into the class. */
class VisitMetrics(
    val visitId: Long = 0,
    val activityTypeId: Int = 2,
    val calories: Int = 0,
    val points: Int = 0,
    val miles: Double? = null,
    val averageHeartRate: Int? = null,
    val maxHeartRate: Int? = null,
    val averageWatts: Double? = null,
    val maxWatts: Double? = null,
    val samples: List<MetricSample> = emptyList(),
)

class MetricSample(val seconds: Int = 0, val rpm: Double? = null, val heartRate: Int? = null)

/** An account's rank in a site's progress program. */
class StudioRank(val account: String = "", val siteId: Long = 0, val attendedClasses: Int = 0, val rankInfo: Map<String, Any?>? = null)

val StudioData.visitMetrics: MutableList<VisitMetrics> get() = list("visitMetrics", VisitMetrics::class.java)

val StudioData.ranks: MutableList<StudioRank> get() = list("ranks", StudioRank::class.java)

/**
 * On `fitmetrix/`: `v2/clients/{clientId}/appointments` (the client's attended classes at the site, newest first, by
 * class instance or in a date range, in pages, each with its metric totals), `v1/clients/{clientId}/visits/{visitId}/metrics`
 * (a visit's totals and readings; 404 without metrics) and `v1/clients/{clientId}/ranks` (the client's ranks at the site).
 */
internal fun StudioServer.metricsRoutes() {
    route("GET", "fitmetrix/v2/clients/{clientId}/appointments") { call ->
        val client = metricsClient(call)
        val instances = call.query("classInstanceIds")?.split(',')?.map { it.trim() }
        val from = call.query("startDate")?.take(10)?.let(LocalDate::parse)
        val until = call.query("endDate")?.take(10)?.let(LocalDate::parse)
        val all = attended(client).filter { v ->
            val day = data.start(v).toLocalDate()
            (instances == null || v.instanceId.toString() in instances) && (from == null || !day.isBefore(from)) && (until == null || !day.isAfter(until))
        }
        val size = call.query("pageSize")?.toIntOrNull() ?: all.size.coerceAtLeast(1)
        val page = all.drop(((call.query("page")?.toIntOrNull() ?: 1) - 1) * size).take(size)
        Reply.ok(page.map { v ->
            val metrics = data.visitMetrics.firstOrNull { it.visitId == v.id }
            mapOf("id" to v.id, "classInstanceId" to v.instanceId, "className" to v.name,
                "startDateTime" to data.start(v).toLocalDateTime().toString(), "durationMinutes" to v.minutes, "hasMetrics" to (metrics != null),
                "activityTypeId" to metrics?.activityTypeId, "calories" to metrics?.calories, "points" to metrics?.points, "miles" to metrics?.miles,
                "averageHeartRate" to metrics?.averageHeartRate, "maxHeartRate" to metrics?.maxHeartRate,
                "averageWatts" to metrics?.averageWatts, "maxWatts" to metrics?.maxWatts)
        })
    }
    route("GET", "fitmetrix/v1/clients/{clientId}/visits/{visitId}/metrics") { call ->
        val client = metricsClient(call)
        val visit = attended(client).firstOrNull { it.id.toString() == call.path("visitId") }
        data.visitMetrics.firstOrNull { it.visitId == visit?.id }?.let { Reply.ok(it) } ?: Reply.error(404, "not-found", "No metrics for the visit")
    }
    route("GET", "fitmetrix/v1/clients/{clientId}/ranks") { call ->
        val client = metricsClient(call)
        Reply.ok(data.ranks.filter { it.account == client.account && it.siteId == client.siteId })
    }
}

/** The client record the path names at the query's site, if it is the signed-in user's or their family's. */
private fun StudioServer.metricsClient(call: Call): SiteClient {
    val client = data.siteClients.firstOrNull { it.clientId == call.path("clientId") && (call.query("siteId") == null || it.siteId.toString() == call.query("siteId")) }
        ?: throw ReplyException(Reply.error(404, "not-found", "No such client"))
    visitor(call, client.account)
    return client
}

/** The client's classes at their site that they signed in to and that have ended, newest first. */
private fun StudioServer.attended(client: SiteClient): List<StudioVisit> = data.visits.filter { v ->
    v.account == client.account && v.kind == "class" && v.status == "SignedIn" && data.gym(v).siteId == client.siteId && data.end(v).isBefore(ZonedDateTime.now())
}.sortedByDescending { data.start(it) }
