/*
 * Copies a review response into ReviewResponseEntity and turns a null text into an empty string.
 */
package app.mapping3

import app.model.ReviewResponseEntity
import com.mindbodyonline.domain.ReviewResponse

fun ReviewResponse.toReviewResponseModel() = ReviewResponseEntity(
    id = id,
    reviewId = reviewId,
    responseText = responseText.orEmpty(),
    respondedDate = dateRespondedDate,
    isDeleted = isDeleted,
)
