/*
 * Each class carries one review id, for a different review action.
 */
package params

data class ReviewParams(val reviewId: Long)

data class UserRelationParams(val reviewId: Long)

data class VoteUpParams(val reviewId: Long)

data class VoteDownParams(val reviewId: Long)
