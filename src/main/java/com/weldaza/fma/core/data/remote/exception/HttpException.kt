package com.weldaza.fma.core.data.remote.exception

/**
 * An HTTP error response: its status [code], content type and body.
 */
class HttpException(val code: Int, val contentType: String, val body: String) : Exception("HTTP $code: $body")
