/*
 * Retrofit sends a GET with a SiteId header and repeats request.staffIds for each list element,
 * for example ids 3 and 7.
 */
package remote.service

import com.weldaza.fma.core.data.remote.model.Staff
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface StaffService {
    @GET("/Users/Staff")
    suspend fun fetchStaff(
        @Query("request.staffIds") staffId: List<Long>,
        @Header("SiteId") siteId: String,
    ): List<Staff>
}
