package remote

import com.mindbodyonline.fitmetrix.api.model.performancemetricsv2.AppointmentWithMetrics
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** FitMetrix's v2 API: a client's visits with their metric totals. */
interface PerformanceMetricsV2Service {
    @GET("v2/clients/{clientId}/appointments")
    suspend fun getAppointments(
        @Path("clientId") clientId: String,
        @QueryMap query: Map<String, String>
    ): Response<List<AppointmentWithMetrics>>
}
