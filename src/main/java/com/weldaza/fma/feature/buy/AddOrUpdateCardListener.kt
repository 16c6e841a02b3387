/*
 * Turns a Volley success callback into the result of a suspended coroutine, so a call that
 * succeeds at the network level can still fail the caller when the response reports failure.
 */
package com.weldaza.fma.feature.buy

import com.android.volley.Response
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.model.AddOrUpdateClientResponse
import com.weldaza.fma.model.ClientCreditCard
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AddOrUpdateCardListener(
    private val continuation: CancellableContinuation<ClientCreditCard>,
    private val card: ClientCreditCard
) : Response.Listener<AddOrUpdateClientResponse> {
    override fun onResponse(response: AddOrUpdateClientResponse) {
        if (response.isSuccess) {
            // Resumes with the card passed in, not with data read from the response.
            continuation.resume(card)
        } else {
            continuation.resumeWithException(ApplicationException(response.message, errorCode = response.errorCode))
        }
    }
}
