/*
 * Bridges Volley's success callback for cancelling a visit to the suspended coroutine waiting for
 * it.
 */
package com.weldaza.fma.core.data

import com.android.volley.Response
import com.mindbodyonline.domain.apiModels.VisitCancelModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CancelVisitResponseListener(private val continuation: Continuation<VisitCancelModel>) :
    Response.Listener<VisitCancelModel> {
    /**
     * A continuation may be resumed only once.
     */
    override fun onResponse(response: VisitCancelModel) = continuation.resume(response)
}
