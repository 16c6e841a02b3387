/*
 * Retrofit endpoints for a site's subscriber tabs and its settings. Settings come wrapped in the
 * RestApiResponse envelope inside a Retrofit Response, so callers check both the HTTP status and
 * the envelope case.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.RestApiResponse
import com.weldaza.fma.core.data.remote.model.SiteSetting
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassRemoteService {

    /**
     * Unlike getSiteSettings, the answer is read directly with no envelope, so an HTTP error
     * surfaces as an exception from the suspend call.
     */
    @GET("subscribers/{siteId}/tabs")
    suspend fun fetchSubscriberTabs(
        @Path("siteId") siteId: Long,
        @Query("includeConsumerTabs") includeConsumerTabs: Boolean,
    ): SubscriberTabsResponse

    /** The site's settings, all of them when [names] is empty. */
    @GET("subscribers/{siteId}/settings")
    suspend fun getSiteSettings(
        @Path("siteId") siteId: String,
        @Query("names") names: List<String>,
    ): Response<RestApiResponse<ArrayList<SiteSetting<*>>>>

    data class SubscriberTabsResponse(val tabs: List<SubscriberTab> = emptyList())
}
