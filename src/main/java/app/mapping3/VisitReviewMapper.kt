/*
 * Converts review module data to a VisitReview, where a missing reviewId throws and a missing
 * rating or body defaults to 0 or empty.
 */
package app.mapping3

import app.model.VisitReview
import com.weldaza.fma.core.data.remote.model.VisitReviewModuleData

fun VisitReviewModuleData.toVisitReview(): VisitReview {
    val reviewId = this.reviewId ?: error("reviewId required")
    return VisitReview(
        id = reviewId,
        rating = this.rating ?: 0,
        body = this.body ?: "",
    )
}
