/*
 * Declares Retrofit calls for a user's paged visit history and for the home screen modules of a
 * gym.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.HomeModulesResponse
import com.weldaza.fma.core.data.remote.model.PagedResponse
import com.weldaza.fma.core.data.remote.model.Visit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface VisitService {
    /**
     * Each visitsRequest entry becomes its own query parameter, and each orderBy item repeats the
     * orderBy parameter.
     */
    @GET("v1/users/{userId}/visits")
    suspend fun getUserVisits(
        @Path("userId") userId: String,
        @QueryMap visitsRequest: Map<String, String>,
        @Query("orderBy") orderBy: List<String>
    ): PagedResponse<Visit>

    /**
     * A null userId makes Retrofit leave out the userId query parameter.
     */
    @GET("v1/home/modules/{gymId}")
    suspend fun getHomeModules(
        @Path("gymId") gymId: Long,
        @Query("userId") userId: String?
    ): HomeModulesResponse
}
