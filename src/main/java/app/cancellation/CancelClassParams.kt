package app.cancellation

/**
 * @property classId the site the class visit belongs to
 */
data class CancelClassParams(
    val classId: String,
    val visitId: Long
)
