/*
 * Closed set of enrollment states for a visit; only Waitlisted carries data, its waitlist id and
 * queue position.
 */
package com.weldaza.fma.feature.home.presentation

sealed class EnrollmentState {
    object NotEnrolled : EnrollmentState()
    object Available : EnrollmentState()
    object Full : EnrollmentState()
    object Enrolled : EnrollmentState()
    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int) : EnrollmentState()
}
