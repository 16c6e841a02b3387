/*
 * Declares Retrofit calls for class reviews: reporting abuse, listing reviews, loading one review,
 * reading the user's relation to a review, and voting a review up or down.
 */
package com.weldaza.fma.core.data.remote.service

import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.UserRelationToReview
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import review.AbuseReportRequest

interface ReviewService {

    /**
     * These paths begin with a slash, so Retrofit resolves them against the host root and ignores
     * any path part of the base URL.
     */
    @POST("/reviews/classes/report")
    suspend fun reportReview(@Body reportReviewParams: AbuseReportRequest)

    @GET("/reviews/classes")
    suspend fun getReviews(): List<Rating>

    @GET("/reviews/classes/{reviewId}")
    suspend fun getReview(@Path("reviewId") reviewId: Long): Rating

    @GET("/reviews/classes/{reviewId}/relation")
    suspend fun getUserRelationToReview(@Path("reviewId") reviewId: Long): UserRelationToReview

    @POST("/reviews/classes/{reviewId}/upvote")
    suspend fun voteReviewUp(@Path("reviewId") reviewId: Long)

    @POST("/reviews/classes/{reviewId}/downvote")
    suspend fun voteReviewDown(@Path("reviewId") reviewId: Long)
}
