package com.weldaza.fma.core.data.remote.exception

import com.weldaza.fma.core.data.remote.model.ResponseError

/**
 * A rest API call did not succeed; [cause] tells how.
 */
class RestApiException(cause: Throwable) : Exception(cause.message, cause)

/** The rest API answered with an error. */
class ApiException(error: ResponseError) : Exception(error.message)

/** A service behind the rest API failed; [response] is what it answered. */
class UpstreamServiceException(response: String?) : Exception(response)

/** The rest API answered with a body that could not be read. */
class UnexpectedResponseException(body: String?, error: Throwable?) : Exception(body, error)
