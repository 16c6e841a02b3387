package app.pos.checkout

import app.model.SubmitState
import com.weldaza.fma.model.ClassSchedule

class EnrollmentContract {
    /** Told how booking the user into an enrollment ended. */
    interface Listener {
        fun onEnrolled(classSchedule: ClassSchedule, state: SubmitState)

        fun onError(e: Exception)
    }
}
