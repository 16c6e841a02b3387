/*
 * Maps a user's relation to a review to true only when it equals Author; every other relation
 * gives false.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import com.weldaza.fma.core.domain.UserRelationToReviewEntity

internal class IsAuthor : Function<UserRelationToReviewEntity, Boolean> {
    override fun apply(relation: UserRelationToReviewEntity): Boolean {
        return relation == UserRelationToReviewEntity.Author
    }
}
