/*
 * Maps a rating to the Int that the total() extension returns for it, with no further change.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.booking.ext.total
import app.model.RatingEntity

internal class MapRatingToUiModel : Function<RatingEntity, Int> {
    override fun apply(rating: RatingEntity): Int {
        return rating.total()
    }
}
