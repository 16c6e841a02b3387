/*
 * Looks up the user's relation to one review by its id and maps the repository response to a
 * UserRelationToReviewEntity.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import app.mapping3.toReviewRelation
import app.model.AsyncFunction
import params.UserRelationParams
import remote.service.ReviewRepository

class GetUserRelationToReview(private val reviewsService: ReviewRepository) :
    AsyncFunction<UserRelationParams, UserRelationToReviewEntity> {
    override suspend fun invoke(param: UserRelationParams?): UserRelationToReviewEntity {
        val reviewId = param?.reviewId
            ?: throw IllegalArgumentException("Missing param")
        // A null param, null reviewId or null mapping all raise the same IllegalArgumentException
        // message.
        return reviewsService.getUserRelationToReview(reviewId)
            .toReviewRelation() ?: throw IllegalArgumentException("Missing param")
    }

}
