/*
 * Bridges a Volley error callback into a coroutine: when the request fails, the suspended caller
 * waiting on the continuation resumes by throwing the VolleyError.
 */
package com.weldaza.fma.feature.buy

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class ConnectCardErrorListener(private val continuation: CancellableContinuation<PaymentMethod>) :
    Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
