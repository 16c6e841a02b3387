/*
 * Returns the rating's text with leading and trailing characters at or below space removed, so
 * tabs and newlines go too.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.model.RatingEntity

internal class TrimmedRatingText : Function<RatingEntity, String> {
    override fun apply(rating: RatingEntity): String {
        return rating.text.trim { it <= ' ' }
    }
}
