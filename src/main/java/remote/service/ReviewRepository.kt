package remote.service

import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.UserRelationToReview

/** The reviews of the studio's visits, and the signed-in user's votes on them. */
interface ReviewRepository {
    suspend fun getReviews(): List<Rating>

    suspend fun getReview(reviewId: Long): Rating

    suspend fun getUserRelationToReview(reviewId: Long): UserRelationToReview

    suspend fun voteReviewUp(reviewId: Long)

    suspend fun voteReviewDown(reviewId: Long)
}
