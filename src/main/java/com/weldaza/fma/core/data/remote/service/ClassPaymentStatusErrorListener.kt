/*
 * Passes a Volley failure from a class payment status request to the suspended caller, which then
 * throws that VolleyError where it suspended.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.domain.ClassPaymentStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class ClassPaymentStatusErrorListener(private val continuation: Continuation<ClassPaymentStatus>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
