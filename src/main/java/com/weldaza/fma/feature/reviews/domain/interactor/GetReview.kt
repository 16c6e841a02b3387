/*
 * Fetches one review by id from the repository and maps it to a RatingEntity.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import app.mapping3.toReview
import app.model.AsyncFunction
import app.model.RatingEntity
import params.ReviewParams
import remote.service.ReviewRepository

class GetReview(private val reviewsService: ReviewRepository) :
    AsyncFunction<ReviewParams, RatingEntity> {
    override suspend fun invoke(param: ReviewParams?): RatingEntity {
        val reviewId = param?.reviewId
            ?: throw IllegalArgumentException("Missing param")
        // Like a missing id, a null mapping throws IllegalArgumentException with the same message.
        return reviewsService.getReview(reviewId)
            .toReview() ?: throw IllegalArgumentException("Missing param")
    }
}
