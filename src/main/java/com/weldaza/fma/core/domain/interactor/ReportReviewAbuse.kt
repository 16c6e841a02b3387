/*
 * Submits a rating to the review repository along with the selected gym's site and location ids,
 * an owner id taken from the count source and converted to Int, and the primary user's id, names
 * and email. Gym info is loaded before the user info is read, and the user info is read before the
 * submission.
 */
package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import app.model.AsyncFunction
import app.model.RatingEntity
import app.model.ResultState
import app.prefs.CountSource
import app.favorites.ReviewRepository

class ReportReviewAbuse(
    private val abuseReportRepository: ReviewRepository,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
    private val getOwnerId: CountSource
) : AsyncFunction<RatingEntity?, ResultState?> {
    override suspend fun invoke(param: RatingEntity?): ResultState? {
        val rating = param ?: throw IllegalArgumentException("Missing param")
        val gym = getSelectedGymInfo.loadGymInfo()

        val user = getPrimaryUserIdentityInfo() ?: throw IllegalStateException("Missing user info")
        // A null result from the repository throws, so callers get either a non-null state or an
        // exception, never null.
        return abuseReportRepository.submitReview(
            gym.siteId,
            gym.locationId,
            getOwnerId().toInt(),
            user.userId.value,
            user.firstName,
            user.lastName,
            user.email,
            rating
        )
            ?: throw IllegalStateException("Missing user info")
    }
}
