// Stand-in for the maker's library com.mindbodyonline.android.api.identity (not available here).
package com.mindbodyonline.android.api.identity

import com.mindbodyonline.android.api.identity.model.PutBusinessLinkResponse
import com.mindbodyonline.android.api.identity.model.UserAccount
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface UserGatewayApi {
    @GET("user/account")
    suspend fun getUserAccount(): Response<UserAccount>
}

interface LegacyGatewayApi {
    @PUT("users/{userId}/businesslinks/{siteId}")
    suspend fun putBusinessLink(@Path("userId") userId: String, @Path("siteId") siteId: String): Response<PutBusinessLinkResponse>
}
