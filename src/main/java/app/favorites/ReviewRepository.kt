/*
 * Declares suspending calls that list location ids for a site and location, and that submit a
 * review.
 */
package app.favorites

import app.model.RatingEntity
import app.model.ResultState

interface ReviewRepository {
    suspend fun getLocationIds(siteId: Long, locationId: Int): List<Long>

    /**
     * The reviewer's first name, last name and email are nullable, and the outcome is returned as
     * a ResultState.
     */
    suspend fun submitReview(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        review: RatingEntity
    ): ResultState
}
