// Stand-in for the maker's auth SDK com.mindbodyonline.android.auth.okhttp.domain.interactor.result (not available here).
package com.mindbodyonline.android.auth.okhttp.domain.interactor.result

import java.io.IOException

/** A failed HTTP exchange; an IOException, so that OkHttp hands it to the caller when a token interceptor throws it. */
class HttpException(val statusCode: Int, val contentType: String, val body: String) : IOException("HTTP $statusCode: $body") {
    val errorCode: Int get() = statusCode
    val errorMessage: String get() = body
}
