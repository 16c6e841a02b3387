/*
 * Passes each review call straight to ReviewService and returns its result unchanged: listing
 * reviews, one review, the user's relation to it, and voting up or down.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.remote.service.ReviewService
import remote.service.ReviewRepository

class ReviewRepositoryImpl(private val reviewService: ReviewService) : ReviewRepository {
    override suspend fun getReviews() = reviewService.getReviews()

    override suspend fun getReview(reviewId: Long) = reviewService.getReview(reviewId)

    override suspend fun getUserRelationToReview(reviewId: Long) = reviewService.getUserRelationToReview(reviewId)

    override suspend fun voteReviewUp(reviewId: Long) = reviewService.voteReviewUp(reviewId)

    override suspend fun voteReviewDown(reviewId: Long) = reviewService.voteReviewDown(reviewId)
}
