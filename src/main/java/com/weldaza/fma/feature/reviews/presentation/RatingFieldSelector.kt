/*
 * Selects a rating's upVotes count as its Int value and ignores every other field of the rating.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.model.RatingEntity

internal class RatingFieldSelector : Function<RatingEntity, Int> {
    override fun apply(rating: RatingEntity): Int {
        return rating.upVotes
    }
}
