/*
 * Turns Volley failures for a Boolean-returning call into app exceptions and throws them into the
 * waiting coroutine. Error bodies are parsed with the Gson instance read from the owning
 * ClassServiceImpl, so the listener depends on that service for deserialization.
 */
package com.weldaza.fma.core.data.remote.service

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.exception.ServiceException
import com.weldaza.fma.core.data.remote.model.ResponseError
import com.mindbodyonline.android.auth.okhttp.domain.interactor.result.HttpException
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class HttpErrorListener(
    private val classService: ClassServiceImpl,
    private val continuation: CancellableContinuation<Boolean>
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        // A missing connection becomes NoNetworkException, keeping the VolleyError as its cause,
        // before any response is inspected.
        val result: Exception = if (error is NoConnectionError) {
            NoNetworkException(cause = error)
        } else {
            val gson = classService.gson
            val networkResponse = error.networkResponse
            if (networkResponse != null) {
                // The body is decoded as UTF-8 whatever charset the headers name.
                val content = networkResponse.data?.toString(StandardCharsets.UTF_8)
                val statusCode = networkResponse.statusCode
                // A missing Content-Type header falls back to text/plain, which then fails the
                // json check below.
                val contentType = networkResponse.headers?.get("Content-Type") ?: "text/plain"

                // Client errors with a JSON body carry a ResponseError
                if (content != null && statusCode in 400..499 && contentType.contains("json")) {
                    // For example, a 404 with an application/json body becomes ServiceException
                    // wrapping the parsed ResponseError. If Gson returns null, as it does for an
                    // empty body, the raw content goes into an HttpException instead.
                    gson.fromJson(
                        content,
                        ResponseError::class.java
                    )?.let { restError -> ServiceException(restError, error) }
                        ?: HttpException(
                            statusCode,
                            contentType,
                            content
                        )
                } else {
                    // Covers 5xx codes, non-JSON 4xx responses and missing bodies; a null body
                    // becomes an empty string.
                    HttpException(statusCode, contentType, content ?: "")
                }
            } else {
                // With no network response at all, status 0 and an empty content type mark the
                // failure, and the Volley message stands in as the body.
                HttpException(0, "", error.message ?: "")
            }
        }
        continuation.resumeWithException(result)
    }
}
