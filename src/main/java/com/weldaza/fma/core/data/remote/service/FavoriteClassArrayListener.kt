/*
 * Bridges a Volley array response to a suspended coroutine by resuming it with the array's first
 * element.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.mindbodyonline.domain.FavoriteClass
import kotlin.coroutines.Continuation

internal class FavoriteClassArrayListener(private val continuation: Continuation<FavoriteClass>) :
    Response.Listener<Array<FavoriteClass>> {

    override fun onResponse(fcs: Array<FavoriteClass>) {
        // An empty array makes first() throw, and runCatching turns that into a failed resume
        // instead of a crash.
        continuation.resumeWith(runCatching { fcs.first() })
    }
}
