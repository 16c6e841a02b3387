package com.weldaza.fma.util

import app.network.CancelableRequest
import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * The requests that fill a cart: once each has answered, [callback] hears that the cart is ready, or of the first
 * error (the rest are called off then).
 */
class CartRequestBatch(private val callback: Callback) {
    interface Callback {
        fun onCartReady()

        fun onCartError(error: VolleyError)
    }

    private val requests = mutableListOf<CancelableRequest<*>>()
    private var answered = 0
    private var failed = false

    fun add(request: CancelableRequest<*>) {
        requests.add(request)
    }

    fun <T> getListener(): Response.Listener<T> = Response.Listener {
        if (!failed && ++answered == requests.size) callback.onCartReady()
    }

    fun getErrorListener(): Response.ErrorListener = Response.ErrorListener { error ->
        if (!failed) {
            failed = true
            requests.forEach { it.cancel() }
            callback.onCartError(error)
        }
    }
}
