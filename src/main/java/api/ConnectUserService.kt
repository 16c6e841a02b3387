/*
 * Declares Retrofit suspend endpoints to read and update a user's subscriber profile, book an
 * enrollment and fetch purchase history. Every call sends the site id as a siteId header and puts
 * userId into the path. Results come back wrapped in Response, so a non-2xx status does not throw,
 * and callers must check the status and body themselves.
 */
package api

import com.mindbodyonline.connect.api.model.BookEnrollmentBody
import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
import com.mindbodyonline.connect.api.model.UserProfile

import java.util.Date

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This interface is an API to call user related service endpoints.
 */
interface ConnectUserService {

    /**
     * The whole UserProfile is sent as the body. subscriberId fills the lowercase subscriberid
     * placeholder, whose name must match the one in the path.
     */
    @PUT("User/{userId}/Subscriber/{subscriberid}")
    suspend fun updateSubscriber(
        @Body body: UserProfile,
        @Header("siteId") siteId: String,
        @Path("subscriberid") subscriberId: String,
        @Path("userId") userId: String,
    ): Response<Unit>

    @POST("User/{userId}/Enrollments")
    suspend fun bookEnrollment(
        @Body body: BookEnrollmentBody,
        @Header("siteId") siteId: String,
        @Path("userId") userId: String
    ): Response<Unit>

    @GET("User/{userId}/Subscriber/{subscriberid}")
    suspend fun getSubscriber(
        @Header("siteId") siteId: String,
        @Path("subscriberid") subscriberId: String,
        @Path("userId") userId: String,
    ): Response<UserProfile>

    /**
     * The Date query values are turned into text by whatever string converter the Retrofit
     * instance has for Date, such as DateConverterFactory, if it was registered. sortDescending
     * defaults to true.
     */
    @GET("User/{userId}/PurchaseHistory")
    suspend fun getPurchaseHistory(
        @Header("siteId") siteId: String,
        @Path("userId") userId: String,
        @Query("startDate") startDate: Date,
        @Query("endDate") endDate: Date,
        @Query(value = "sortDescending") sortDescending: Boolean = true,
    ): Response<List<GetPurchaseHistoryResponse>>
}
