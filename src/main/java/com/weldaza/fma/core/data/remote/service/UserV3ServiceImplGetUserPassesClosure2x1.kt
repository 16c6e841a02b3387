/*
 * Volley success listener that resumes a waiting coroutine with the user passes answer.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.weldaza.fma.core.data.remote.model.UserPassesResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UserV3ServiceImplGetUserPassesClosure2x1(
    private val continuation: CancellableContinuation<UserPassesResponse>
) : Response.Listener<UserPassesResponse> {
    /**
     * Resuming a continuation twice throws, so this listener must fire at most once for each
     * continuation.
     */
    override fun onResponse(response: UserPassesResponse) = continuation.resume(response)
}
