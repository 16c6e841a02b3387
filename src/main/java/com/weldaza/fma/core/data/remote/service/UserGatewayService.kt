/*
 * Retrofit endpoints of the identity user gateway: sending a verification e-mail, checking whether
 * an e-mail already has a user, and creating a user with dependents.
 */
package com.weldaza.fma.core.data.remote.service

import app.requests.VerificationParams
import com.weldaza.fma.core.data.remote.model.CreateIdentityUserRequest
import com.weldaza.fma.core.data.remote.model.CreateIdentityUserResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserGatewayService {

    /** Has the identity server send a verification e-mail; answers the link's token. */
    @POST("users/verification")
    suspend fun requestVerificationEmail(@Body verificationParams: VerificationParams): String?

    @GET("users/exists")
    suspend fun userExists(@Query("email") email: String): Boolean

    /**
     * Posts the whole CreateIdentityUserRequest as the request body, password included.
     */
    @POST("users")
    suspend fun createUser(@Body request: CreateIdentityUserRequest): CreateIdentityUserResponse
}
