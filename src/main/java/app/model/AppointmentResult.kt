/*
 * Outcomes of fetching one appointment; because the class is sealed, a `when` over it can cover
 * all four cases without an else branch.
 */
package app.model

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.model.Appointment

@StabilityInferred(parameters = 0)
sealed class AppointmentResult {

    @StabilityInferred(parameters = 0)
    class WithAppointment(val appointment: Appointment) : AppointmentResult()

    /**
     * The message defaults to null, so an error can carry no text.
     */
    @StabilityInferred(parameters = 0)
    class Error(val message: String? = null) : AppointmentResult()

    @StabilityInferred(parameters = 0)
    object Empty : AppointmentResult()

    @StabilityInferred(parameters = 0)
    object Loading : AppointmentResult()
}
