/*
 * Casts a down vote on a review by id through the repository.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import app.model.AsyncFunction
import params.VoteDownParams
import remote.service.ReviewRepository

class ReviewVoteDown(private val reviewsService: ReviewRepository) :
    AsyncFunction<VoteDownParams, Unit> {
    override suspend fun invoke(param: VoteDownParams?) {
        // Null params or id throw before any repository call.
        val reviewId = param?.reviewId
            ?: throw IllegalArgumentException("Missing param")
        reviewsService.voteReviewDown(reviewId)
    }
}
