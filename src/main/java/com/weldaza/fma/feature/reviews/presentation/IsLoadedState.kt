/*
 * Reports whether a rating has been responded to: true only when its responseState is a
 * ReviewStatus.RespondedTo instance.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.model.RatingEntity
import app.model.ReviewStatus

internal class IsLoadedState : Function<RatingEntity, Boolean> {
    override fun apply(rating: RatingEntity): Boolean {
        return rating.responseState is ReviewStatus.RespondedTo
    }
}
