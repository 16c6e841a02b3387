/*
 * Extracts the response text from a rating whose state is RespondedTo; any other state, a null
 * response or null text gives an empty string.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import app.model.RatingEntity
import app.model.ReviewStatus

internal class LoadedReviewTextSelector : Function<RatingEntity, String> {
    override fun apply(rating: RatingEntity): String {
        val responseText = (rating.responseState as? ReviewStatus.RespondedTo)?.response?.responseText
        return responseText ?: ""
    }
}
