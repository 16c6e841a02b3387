/*
 * Retrofit turns these suspend declarations into calls, and each call returns the parsed body or
 * throws on failure.
 */
package fitmetrix

import com.mindbodyonline.fitmetrix.api.model.ClientPerformanceMetrics
import com.mindbodyonline.fitmetrix.api.model.ClientRank
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** FitMetrix's v1 API: the metrics recorded during one of a client's visits, a client's progress ranks. */
interface ClientService {
    /**
     * Each entry of query is added to the URL as its own query parameter.
     */
    @GET("v1/clients/{clientId}/visits/{visitId}/metrics")
    suspend fun getPerformanceMetrics(
        @Path("clientId") clientId: String,
        @Path("visitId") visitId: Long,
        @QueryMap query: Map<String, String>
    ): ClientPerformanceMetrics

    /**
     * Retrofit leaves status out of the URL when it is null; includeInactive is always sent, as
     * true or false.
     */
    @GET("v1/clients/{clientId}/ranks")
    suspend fun getClientRanks(
        @Path("clientId") clientId: String,
        @Query("siteId") siteId: String,
        @Query("includeInactive") includeInactive: Boolean,
        @Query("status") status: String?
    ): List<ClientRank>
}
