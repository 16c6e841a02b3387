/*
 * A suspending function object that votes the view model's current rating down by its id.
 */
package com.weldaza.fma.feature.reviews.presentation

import params.VoteDownParams

internal class ReviewDetailsViewModelReviewDownReviewResultClosure1x1(
    private val viewModel: ReviewDetailsViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        // With no rating loaded, this throws IllegalArgumentException instead of voting, unlike
        // the up-vote closure, which returns null.
        val rating = viewModel.ratingEntity.value ?: throw IllegalArgumentException()
        viewModel.reviewVoteDown(VoteDownParams(rating.id))
    }
}
