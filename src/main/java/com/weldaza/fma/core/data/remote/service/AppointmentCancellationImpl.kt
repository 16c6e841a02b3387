/*
 * Turns the callback-based cancel call of ProfileApi into a suspend function that waits until
 * cancel invokes one of its two callbacks.
 */
package com.weldaza.fma.core.data.remote.service

import dataservice.ProfileApi as ProfileApiAdapter
import remote.service.AppointmentService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class AppointmentCancellationImpl(
    private val appointmentService: ProfileApiAdapter
) : AppointmentService {

    override suspend fun cancelAppointment(appointmentId: Long, userId: String, siteId: String): Boolean {
        // Success always resumes with true, so this never returns false; a failure instead
        // surfaces as the exception passed to the error callback.
        return suspendCancellableCoroutine { continuation ->
            appointmentService.cancel(
                appointmentId,
                userId,
                siteId,
                { continuation.resume(true) },
                { continuation.resumeWithException(it) }
            )
        }
    }
}
