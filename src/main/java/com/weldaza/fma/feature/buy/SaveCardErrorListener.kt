/*
 * Volley error callback for the card save: it resumes the waiting coroutine with the VolleyError,
 * so the suspended call throws that error.
 */
package com.weldaza.fma.feature.buy

import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.model.ClientCreditCard
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class SaveCardErrorListener(
    private val continuation: CancellableContinuation<ClientCreditCard>
) : Response.ErrorListener {
    override fun onErrorResponse(e: VolleyError) {
        continuation.resumeWithException(e)
    }
}
