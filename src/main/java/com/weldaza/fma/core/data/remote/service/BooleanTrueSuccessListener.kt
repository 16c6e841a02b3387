/*
 * Resumes a waiting Boolean coroutine with true on Volley success, ignoring the Void body, just as
 * BooleanTrueResponseListener does.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BooleanTrueSuccessListener(private val continuation: CancellableContinuation<Boolean>) :
    Response.Listener<Void> {

    override fun onResponse(response: Void?) {
        continuation.resume(true)
    }
}
