/*
 * A suspending function object that votes the view model's current rating up by its id, reading
 * ratingEntity.value at call time.
 */
package com.weldaza.fma.feature.reviews.presentation

import params.VoteUpParams

internal class ReviewDetailsViewModelReviewUpReviewResultClosure1x1(
    private val viewModel: ReviewDetailsViewModel
) : suspend () -> Unit? {
    // Yields null when no rating is loaded yet
    override suspend fun invoke(): Unit? {
        val rating = viewModel.ratingEntity.value ?: return null
        viewModel.reviewVoteUp(VoteUpParams(rating.id))
        // Returning Unit lets callers tell a finished vote apart from the null of the no-rating
        // case.
        return Unit
    }
}
