/*
 * Looks up a user by email through Retrofit, discarding the response body.
 */
package com.weldaza.fma.core.data.remote.service

import retrofit2.http.GET
import retrofit2.http.Query

interface UserService {

    @GET("users")
    suspend fun fetchUserByEmail(@Query("email") email: String)
}
