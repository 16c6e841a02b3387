/*
 * Maps a review status string to the entity relation value.
 */
package app.mapping3

import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.mindbodyonline.domain.UserRelationToReview
import java.util.Locale

/**
 * The status is lowercased with the default locale, so "UpVote" matches; unknown statuses become
 * None.
 */
fun UserRelationToReview.toReviewRelation() = when (status.lowercase(Locale.getDefault())) {
    "downvote" -> UserRelationToReviewEntity.DownVote
    "upvote" -> UserRelationToReviewEntity.UpVote
    "author" -> UserRelationToReviewEntity.Author
    else -> UserRelationToReviewEntity.None
}
