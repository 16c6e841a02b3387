/*
 * Maps a request's RequestState to an EnrollmentState for the home screen.
 */
package mapping

import app.model.RequestState
import com.weldaza.fma.feature.home.presentation.EnrollmentState

/**
 * Idle and Loading each get their own state, and every other RequestState becomes Enrolled through
 * the else branch.
 */
fun RequestState.toHomeState(): EnrollmentState {
    return when (this) {
        is RequestState.Idle -> {
            EnrollmentState.NotEnrolled
        }

        is RequestState.Loading -> {
            EnrollmentState.Available
        }

        else -> {
            EnrollmentState.Enrolled
        }
    }
}
