/*
 * A review of a visit, made of its id, its rating and its body text.
 */
package app.model

data class VisitReview(
    val id: Long,
    val rating: Int,
    val body: String
)
