package com.weldaza.fma.core.data

import android.content.Context
import com.weldaza.fma.core.data.cache.BlockedReviewDao
import com.weldaza.fma.core.data.remote.service.ReviewService
import com.weldaza.reformfittrainingclub.R
import app.mapping3.toRating
import app.model.RatingEntity
import app.model.ResultState
import app.favorites.ReviewRepository
import review.AbuseReportRequest

/**
 * Reports reviews through ReviewService and records reported reviews in the local blocked-review
 * store.
 */
class AbuseReportRepositoryImpl(
    private val blockedReviewDao: BlockedReviewDao,
    private val abuseReportService: ReviewService,
    private val context: Context,
) : ReviewRepository {

    /**
     * Both keys are queried as strings, so blocking must store locationId in the same
     * "$locationId" form for lookups to match.
     */
    override suspend fun getLocationIds(
        siteId: Long,
        locationId: Int,
    ): List<Long> =
        blockedReviewDao.getBlockedReviewIds(
            siteId = "$siteId",
            locationId = "$locationId",
        ).map { it.toLong() }

    /**
     * Reports a review and, if the report succeeds, blocks it locally.
     *
     * @param siteId the site id the review belongs to
     * @param locationId the location id the review belongs to
     * @param userId the id of the user reporting this review
     * @param review the [RatingEntity] for this review
     * @return a [ResultState] indicating the result of the operation
     */
    override suspend fun submitReview(
        siteId: Long,
        locationId: Int,
        ownerId: Int,
        userId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        review: RatingEntity,
    ): ResultState {
        val networkResult = reportReviewToNetwork(
            userId = userId,
            firstName = firstName,
            lastName = lastName,
            email = email,
            ownerId = ownerId,
            review = review
        )
        // Only a successful report (Empty) blocks the review locally. On Error, nothing is
        // recorded.
        when (networkResult) {
            is ResultState.Empty -> {
                blockedReviewDao.blockReview(
                    id = review.id,
                    siteId = siteId,
                    locationId = "$locationId"
                )
                return networkResult
            }
            else -> return networkResult
        }
    }

    private suspend fun reportReviewToNetwork(
        userId: String,
        firstName: String?,
        lastName: String?,
        email: String?,
        ownerId: Int,
        review: RatingEntity,
    ): ResultState =
        try {
            // clientId is read from the app_name string resource at call time.
            abuseReportService.reportReview(
                AbuseReportRequest(
                    userInfo = userId,
                    firstname = firstName,
                    lastName = lastName,
                    email = email,
                    comment = "MBBMA",
                    clientId = context.getString(R.string.app_name),
                    ratingId = ownerId.toString(),
                    rating = review.toRating(),
                )
            )
            // Empty stands for success here, not for missing data.
            ResultState.Empty
        } catch (e: Exception) {
            // Only the exception's cause is kept, which may be null.
            ResultState.Error(e.cause)
        }

    companion object
}
