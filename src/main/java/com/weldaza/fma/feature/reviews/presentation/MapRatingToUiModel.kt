package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.booking.ext.total
import app.model.RatingEntity

internal class MapRatingToUiModel : Function<RatingEntity, RatingEntity?> {
    override fun apply(rating: RatingEntity): RatingEntity {
        return rating.total()
    }
}
