package com.weldaza.fma.core.domain.service.exception

/** Thrown when no usable access token is stored or could be had. */
class NoValidTokenException(cause: Throwable? = null) : Exception(cause)
