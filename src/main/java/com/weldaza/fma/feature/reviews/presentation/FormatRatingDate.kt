/*
 * Turns a rating into display text for its creation date, using the shared date formatter from
 * Formatters.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.model.RatingEntity
import formatting.Formatters

internal class FormatRatingDate : Function<RatingEntity, String> {
    override fun apply(rating: RatingEntity): String {
        return Formatters.date.format(rating.createdDate)
    }
}
