/*
 * Closed set of a client's enrollment states; only Waitlisted holds data, its waitlist id and
 * position.
 */
package app.model

sealed class EnrollmentStatus {
    object Enrolled : EnrollmentStatus()
    object Dropped : EnrollmentStatus()
    object Cancelled : EnrollmentStatus()
    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int
    ) : EnrollmentStatus()

    typealias WaitlistedEnrollment = Waitlisted
}
