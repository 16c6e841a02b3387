/*
 * Adapts a Volley error callback to a coroutine by resuming the waiting continuation with the
 * VolleyError as the thrown exception.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.android.volley.VolleyError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class AddClientToClassErrorListener(
    private val continuation: CancellableContinuation<Unit>,
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
