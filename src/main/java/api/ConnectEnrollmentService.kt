package api

import com.mindbodyonline.connect.api.model.GetEnrollmentScheduleResponse

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * This interface is an API to call scheduling related service endpoints.
 */
interface ConnectEnrollmentService {
    /**
     * The site is chosen by the siteId header, not the URL; only the class schedule id goes in the
     * path.
     */
    @GET("Enrollment/{classScheduleId}/Schedule")
    suspend fun getEnrollmentSchedule(
        @Header("siteId") siteId: String,
        @Path("classScheduleId") classScheduleId: String,
    ): Response<GetEnrollmentScheduleResponse>
}
