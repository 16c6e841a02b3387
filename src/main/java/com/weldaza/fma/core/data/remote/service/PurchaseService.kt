/*
 * Retrofit endpoint reading a site's subscriber info from the v1 path.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.GetSubscriberInfoResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface PurchaseService {

    @GET("v1/subscribers/{siteId}/info")
    suspend fun fetchSubscriberInfo(@Path("siteId") siteId: String): GetSubscriberInfoResponse
}
