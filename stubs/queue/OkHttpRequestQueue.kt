// Stand-in for the maker's auth SDK request queue (package queue; not available here).
package queue

import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.RequestQueue
import okhttp3.OkHttpClient

/** Clearing cancels every call of the client. */
class OkHttpRequestQueue private constructor(private val okHttpClient: OkHttpClient) : RequestQueue {
    override fun clear() = okHttpClient.dispatcher.cancelAll()

    companion object {
        fun create(okHttpClient: OkHttpClient): RequestQueue = OkHttpRequestQueue(okHttpClient)
    }
}
