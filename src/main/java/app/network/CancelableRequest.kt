package app.network

import com.android.volley.Request

/** A request on its way, that can be called off: its answer then goes to no listener. */
class CancelableRequest<T>(private val request: Request<T>) {
    fun cancel() = request.cancel()

    val isCanceled: Boolean get() = request.isCanceled
}
