package app.pos.checkout

import androidx.fragment.app.Fragment
import app.location.CredentialsManager
import app.model.SubmitState
import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel
import com.weldaza.fma.model.ClassSchedule
import profile.AllowCreateSubscriberClientProfileResult

/**
 * The enrollment screen's presenter: [enroll] books the user into an enrollment through [viewModel] and tells the
 * [View] set between [start] and [stop] how it ended (a result that comes while stopped waits for the next [setView]).
 */
class EnrollmentContract(
    @Suppress("unused") private val fragment: Fragment,
    @Suppress("unused") private val credentials: CredentialsManager,
    private var view: View?,
    private val viewModel: ScheduleEnrollmentDetailViewModel,
) {
    /** Told how booking the user into an enrollment ended. */
    interface Listener {
        fun onEnrolled(classSchedule: ClassSchedule, state: SubmitState)

        fun onError(e: Exception)
    }

    /** The screen: the booking's result, or what it lacks. */
    interface View {
        fun onEnrollmentResult(classSchedule: ClassSchedule, result: SubmitState)

        fun onEnrollmentError(exception: Exception)

        fun onProfileRequirementsMissing(result: AllowCreateSubscriberClientProfileResult)

        fun onBillingInfoMissing()
    }

    private var started = false
    private var pending: ((View) -> Unit)? = null

    var isEnrolling = false
        private set

    fun enroll(classSchedule: ClassSchedule) {
        isEnrolling = true
        viewModel.enrollInClass(classSchedule, listener)
    }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun setView(view: View) {
        this.view = view
        pending?.let { pending = null; it(view) }
    }

    private val listener = object : Listener {
        override fun onEnrolled(classSchedule: ClassSchedule, state: SubmitState) = tell { it.onEnrollmentResult(classSchedule, state) }

        override fun onError(e: Exception) = tell { it.onEnrollmentError(e) }
    }

    private fun tell(event: (View) -> Unit) {
        isEnrolling = false
        val view = view
        if (started && view != null) event(view) else pending = event
    }
}
