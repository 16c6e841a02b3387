/*
 * A suspending function object that asks the view model for the current user's relation to a given
 * rating, passing only that rating's id in UserRelationParams.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.RatingEntity
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import params.UserRelationParams

/**
 * The rating is fixed at construction, so every call queries the same review.
 */
internal class ReviewDetailsViewModelFetchRelationToReviewRelationResultClosure1x1(
    private val viewModel: ReviewDetailsViewModel,
    private val rating: RatingEntity
) : suspend () -> UserRelationToReviewEntity {
    override suspend fun invoke(): UserRelationToReviewEntity {
        return viewModel.getUserRelationToReview(UserRelationParams(rating.id))
    }
}
