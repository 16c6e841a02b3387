// Stand-in for the maker's library (com.mindbodyonline.videoplayer.data.api), not available here.
package com.mindbodyonline.videoplayer.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import video.ClassDetail
import video.VideoCategory

/** The studio's on-demand video endpoints. */
interface VideoApi {
    @GET("studios/{studioId}/videos")
    suspend fun getVideos(
        @Path("studioId") studioId: Long,
        @Query("categoryId") categoryId: String? = null,
        @Query("limit") limit: Int? = null,
    ): List<ClassDetail>

    @GET("studios/{studioId}/videos/{videoId}")
    suspend fun getVideo(@Path("studioId") studioId: Long, @Path("videoId") videoId: String): ClassDetail

    @GET("studios/{studioId}/categories")
    suspend fun getCategories(@Path("studioId") studioId: Long): List<VideoCategory>

    @POST("studios/{studioId}/videos/{videoId}/events")
    suspend fun sendEvent(
        @Path("studioId") studioId: Long,
        @Path("videoId") videoId: String,
        @Body event: Map<String, @JvmSuppressWildcards Any>,
    ): Response<Unit>
}
