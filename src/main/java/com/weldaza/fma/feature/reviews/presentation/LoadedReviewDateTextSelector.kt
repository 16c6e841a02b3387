/*
 * Produces the formatted date of the response to a rating, or an empty string when there is no
 * such date.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.model.RatingEntity
import app.model.ReviewStatus
import formatting.Formatters

internal class LoadedReviewDateTextSelector : Function<RatingEntity, String> {
    override fun apply(rating: RatingEntity): String {
        // The chain yields null, and so the empty string below, when the state is not RespondedTo,
        // the response is null or respondedDate is null; only a present date is formatted.
        val date = (rating.responseState as? ReviewStatus.RespondedTo)?.response?.respondedDate?.let {
            Formatters.date.format(it)
        }
        return date ?: ""
    }
}
