package fitmetrix

import com.mindbodyonline.fitmetrix.api.model.ClientPerformanceMetrics
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/** FitMetrix's v1 API: the metrics recorded during one of a client's visits. */
interface ClientService {
    @GET("v1/clients/{clientId}/visits/{visitId}/metrics")
    suspend fun getPerformanceMetrics(
        @Path("clientId") clientId: String,
        @Path("visitId") visitId: Long,
        @QueryMap query: Map<String, String>
    ): ClientPerformanceMetrics
}
