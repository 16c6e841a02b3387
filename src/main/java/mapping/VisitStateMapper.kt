/*
 * Maps an EnrollmentStatus to the home screen's EnrollmentState; toClassItem uses it for upcoming
 * classes.
 */
package mapping

import app.model.EnrollmentStatus
import com.weldaza.fma.feature.home.presentation.EnrollmentState

/**
 * Waitlisted enrollments carry their waitlist id and position into the result, and subtypes not
 * matched here fall to else and become Enrolled.
 */
fun EnrollmentStatus.toVisitState(): EnrollmentState {
    return when (val state = this) {
        is EnrollmentStatus.Enrolled -> {
            EnrollmentState.NotEnrolled
        }

        is EnrollmentStatus.Dropped -> {
            EnrollmentState.Full
        }

        is EnrollmentStatus.WaitlistedEnrollment -> {
            EnrollmentState.Waitlisted(state.waitlistId, state.waitlistPosition)
        }

        else -> {
            EnrollmentState.Enrolled
        }
    }
}
