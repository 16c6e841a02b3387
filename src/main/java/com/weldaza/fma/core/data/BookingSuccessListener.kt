/*
 * Volley success callback that resumes the suspended booking call. Error messages in the body are
 * still mapped through toBookingResult. Otherwise the first booked appointment becomes the result,
 * or, if there is none, the first request does.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.mindbodyonline.domain.apiModels.AppointmentBookedResponse
import kotlinx.coroutines.CancellableContinuation
import app.mapping3.toAppointment
import app.model.AppointmentResult
import kotlin.coroutines.resume

internal class BookingSuccessListener(
    private val continuation: CancellableContinuation<AppointmentResult>,
    private val impl: AppointmentRepositoryImpl
) : Response.Listener<AppointmentBookedResponse?> {

    fun handleResponse(response: AppointmentBookedResponse) {
        if (response.errorMessages.isNotEmpty()) {
            continuation.resume(impl.toBookingResult(response.errorMessages.first()))
        } else {
            response.appointments?.values?.takeIf { it.isNotEmpty() }?.let { appointments ->
                continuation.resume(AppointmentResult.WithAppointment(appointments.first().toAppointment()))
                // Returning here keeps the later branches from resuming the same continuation a
                // second time, which would throw.
                return
            }
            response.requests?.takeIf { it.isNotEmpty() }?.let { requests ->
                continuation.resume(AppointmentResult.WithAppointment(requests.first().toAppointment()))
                return
            }
            // Reached only when the response has no error messages, no appointments and no
            // requests.
            continuation.resume(AppointmentResult.Error())
        }
    }

    override fun onResponse(response: AppointmentBookedResponse?) {
        handleResponse(response!!)
    }
}
