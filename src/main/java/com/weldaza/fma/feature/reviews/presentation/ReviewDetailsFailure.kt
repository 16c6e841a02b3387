/*
 * A closed set of failures on the review details screen, one per operation, each holding the
 * Throwable for its error.
 */
package com.weldaza.fma.feature.reviews.presentation

sealed class ReviewDetailsFailure {
    data class ReviewUp(val error: Throwable) : ReviewDetailsFailure()
    data class ReviewDown(val error: Throwable) : ReviewDetailsFailure()
    data class RefreshRating(val error: Throwable) : ReviewDetailsFailure()
    data class GetReviewRelations(val error: Throwable) : ReviewDetailsFailure()
}
