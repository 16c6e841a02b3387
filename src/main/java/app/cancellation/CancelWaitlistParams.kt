package app.cancellation

/**
 * @property classId the site the waitlist entry belongs to
 */
data class CancelWaitlistParams(
    val waitlistId: Long,
    val classId: String
)
