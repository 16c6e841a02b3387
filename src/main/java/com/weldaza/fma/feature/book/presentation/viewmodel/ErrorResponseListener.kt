/*
 * Bridges a Volley error callback into a suspended coroutine, failing it with the VolleyError.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.domain.AppointmentTypeVisit
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ErrorResponseListener(
    private val continuation: CancellableContinuation<AppointmentTypeVisit>
) : Response.ErrorListener {
    /**
     * The suspended caller receives the VolleyError as a thrown exception.
     */
    override fun onErrorResponse(error: VolleyError) = continuation.resumeWithException(error)
}
