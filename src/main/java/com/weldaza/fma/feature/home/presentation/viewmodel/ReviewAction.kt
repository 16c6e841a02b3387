/*
 * EditReview carries an existing rating; NewReview carries the visit to review.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import app.model.RatingEntity
import app.model.VisitEntity

sealed class ReviewAction {
    data class EditReview(val review: RatingEntity) : ReviewAction()
    data class NewReview(val visit: VisitEntity) : ReviewAction()
}
