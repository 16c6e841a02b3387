package network

import com.android.volley.Request

/** A request on the app's Volley queue, which its sender may cancel. */
typealias CancelableRequest<T> = Request<T>
