/*
 * A closed set of outcomes on the review details screen; ReviewRefreshed, ReviewEdit and
 * ReportAbuseSuccess carry the affected rating, while the object cases carry no data.
 */
package com.weldaza.fma.feature.reviews.presentation

import app.model.RatingEntity

sealed class ReviewDetailsEvent {
    data class ReviewRefreshed(val rating: RatingEntity) : ReviewDetailsEvent()
    object ReviewRefreshing : ReviewDetailsEvent()
    data class ReviewEdit(val rating: RatingEntity) : ReviewDetailsEvent()
    object ReviewLoading : ReviewDetailsEvent()
    object ReviewDeleted : ReviewDetailsEvent()
    object ReviewCleared : ReviewDetailsEvent()
    data class ReportAbuseSuccess(val rating: RatingEntity) : ReviewDetailsEvent()
}
