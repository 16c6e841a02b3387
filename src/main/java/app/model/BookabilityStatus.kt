/*
 * Closed set of booking states for a class; only Waitlisted carries data, its waitlist id and
 * position.
 */
package app.model

sealed class BookabilityStatus {
    object Bookable : BookabilityStatus()
    data class Waitlisted(
        val waitlistId: Long,
        val waitlistPosition: Int
    ) : BookabilityStatus()
    object Restricted : BookabilityStatus()
    object Full : BookabilityStatus()

    typealias WaitlistedStatus = Waitlisted
}
