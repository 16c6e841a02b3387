/*
 * Converts Volley and OkHttp error responses into the app's HttpException, or into
 * NoNetworkException when Volley reports no connection.
 */
package app.mapping

import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import okhttp3.ResponseBody

fun VolleyError.toHttpException(
    defaultErrorStatusCode: Int = 403,
    defaultContentType: String = "text/plain",
    defaultErrorBody: String = "No token supplied",
): Exception {
    return when (this) {
        is NoConnectionError -> NoNetworkException()
        else -> {
            // Without a network response, the caller's default status, content type and body are
            // used, which default to 403, text/plain and a no-token message.
            networkResponse?.let {
                HttpException(
                    it.statusCode,
                    it.headers?.get("Content-Type") ?: defaultContentType,
                    when {
                        // Raw response bytes are decoded as UTF-8 and take priority over the
                        // exception message.
                        it.data != null -> String(it.data, Charsets.UTF_8)
                        message != null -> message ?: defaultErrorBody
                        else -> defaultErrorBody
                    }
                )
            } ?: HttpException(defaultErrorStatusCode, defaultContentType, defaultErrorBody)
        }
    }
}

/**
 * A null body gives an empty content type and an empty text. OkHttp's string() consumes the body,
 * so it can be read only once.
 */
fun ResponseBody?.fromResponseBody(httpCode: Int): HttpException {
    return HttpException(
        httpCode,
        this?.contentType()?.toString() ?: "",
        this?.string() ?: ""
    )
}
