/*
 * Chooses which string resource id to show for the user's relation to a review: a thanks message
 * once they have voted, otherwise the helpfulness question.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.reformfittrainingclub.R

internal class RelationFeedbackText : Function<UserRelationToReviewEntity, Int> {
    override fun apply(relation: UserRelationToReviewEntity): Int {
        // Only UpVote and DownVote count as voted, so Author and any other relation get
        // rating_helpful_query.
        val votedAlready = (relation == UserRelationToReviewEntity.UpVote) ||
                (relation == UserRelationToReviewEntity.DownVote)
        return if (votedAlready) {
            R.string.feedback_thanks
        } else {
            R.string.rating_helpful_query
        }
    }
}
