/*
 * Casts an up vote on a review by id through the repository.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import app.model.AsyncFunction
import params.VoteUpParams
import remote.service.ReviewRepository

class ReviewVoteUp(private val reviewsService: ReviewRepository) :
    AsyncFunction<VoteUpParams, Unit> {
    override suspend fun invoke(param: VoteUpParams?) {
        // A missing id fails before the repository is called.
        val reviewId = param?.reviewId
            ?: throw IllegalArgumentException("Missing param")
        reviewsService.voteReviewUp(reviewId)
    }
}
