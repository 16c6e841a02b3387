/*
 * Hands a successful ClassPaymentStatus response to the suspended caller; a null status from
 * Volley is passed on as null, not raised as an error.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.mindbodyonline.domain.ClassPaymentStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ClassPaymentStatusListener(private val continuation: Continuation<ClassPaymentStatus?>) :
    Response.Listener<ClassPaymentStatus> {
    override fun onResponse(status: ClassPaymentStatus?) {
        continuation.resume(status)
    }
}
