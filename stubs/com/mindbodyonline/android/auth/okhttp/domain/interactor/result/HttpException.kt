// Stand-in for the maker's auth SDK com.mindbodyonline.android.auth.okhttp.domain.interactor.result (not available here).
package com.mindbodyonline.android.auth.okhttp.domain.interactor.result

import org.json.JSONObject

/** A failed HTTP exchange; an OAuth error body ({"error", "error_description"}) gives [errorCode] and [errorMessage]. */
class HttpException(val statusCode: Int, val contentType: String, val body: String) : Exception("HTTP $statusCode: $body") {
    private val json: JSONObject? = runCatching { JSONObject(body) }.getOrNull()
    val errorCode: String? get() = json?.optString("error")?.takeIf { it.isNotEmpty() }
    val errorMessage: String? get() = json?.optString("error_description")?.takeIf { it.isNotEmpty() }
}
