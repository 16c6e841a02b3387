/*
 * Completes a suspended FavoriteClass call with the first element of the array Volley returns; an
 * empty array makes first() throw inside the callback.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.Response
import com.mindbodyonline.domain.FavoriteClass
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FavoriteClassArrayListener(private val continuation: Continuation<FavoriteClass>) :
    Response.Listener<Array<FavoriteClass>> {

    override fun onResponse(fcs: Array<FavoriteClass>) {
        continuation.resume(fcs.first())
    }
}
