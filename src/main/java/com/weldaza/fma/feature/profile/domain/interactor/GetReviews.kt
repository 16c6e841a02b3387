/*
 * Emits the review list once, mapped from the review service, but only when gym settings enable
 * the reviews tab.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.flow
import app.mapping3.toReview
import app.model.FlowUseCase
import app.model.RatingEntity
import remote.service.ReviewRepository

class GetReviews(
    private val reviewsService: ReviewRepository,
    private val gymSettings: GetGymSettings,
) : FlowUseCase<Unit, List<RatingEntity>> {
    override fun invoke(param: Unit?) = flow {
        // A disabled tab still emits, as an empty list, so collectors always get a value.
        if (gymSettings.asSuspending().reviewsTabEnabled) emit(reviewsService.getReviews()
            .map { it.toReview() }) else emit(listOf())
    }
}
