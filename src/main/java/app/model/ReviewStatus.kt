/*
 * Parcelable review status that is either pending or responded to, with the response entity
 * attached.
 */
package app.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ReviewStatus: Parcelable {
    @Parcelize
    data class RespondedTo(val response: ReviewResponseEntity) : ReviewStatus()

    @Parcelize object Pending : ReviewStatus()
}
