package com.weldaza.fma.feature.profile.domain.interactor

import kotlinx.coroutines.flow.flow
import app.mapping3.ReviewMapper
import app.model.FlowUseCase
import app.model.RatingEntity
import remote.service.ReviewRepository

class GetReviews(
    private val reviewsService: ReviewRepository,
    private val gymSettings: GetGymSettings,
) : FlowUseCase<Unit, List<RatingEntity>> {
    override fun invoke(param: Unit?) = flow {
        if (gymSettings.getSettings().reviewsEnabled) emit(reviewsService.getReviews()
            .map { ReviewMapper.toReview(it) }) else emit(listOf())
    }
}
