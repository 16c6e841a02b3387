/*
 * Four ways a user can stand to a review, as plain constants.
 */
package com.weldaza.fma.core.domain

enum class UserRelationToReviewEntity {
    None,
    Author,
    UpVote,
    DownVote
}
