package app.model

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Domain model representing a response to a review.
 *
 * @property id ID of the review response
 * @property reviewId ID of the review this is response to
 * @property responseText Text of the response
 * @property respondedDate Date when the response was posted
 * @property isDeleted True if the response was deleted
 */
@Parcelize
data class ReviewResponseEntity(
        val id: Long,
        val reviewId: Long,
        val responseText: String,
        val respondedDate: Date,
        val isDeleted: Boolean
): Parcelable
