/*
 * Bridges a Volley success callback into a suspended coroutine, resuming it with the received
 * visit.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.android.volley.Response
import com.mindbodyonline.domain.AppointmentTypeVisit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VisitResponseListener(
    private val continuation: CancellableContinuation<AppointmentTypeVisit>
) : Response.Listener<AppointmentTypeVisit> {
    /**
     * Shares its continuation with ErrorResponseListener.
     */
    override fun onResponse(response: AppointmentTypeVisit) = continuation.resume(response)
}
