package com.weldaza.fma.core.data.remote.exception

/**
 * The server answered with a problem of the given type.
 */
class ServerException(type: String?, cause: Throwable?) : Exception(type, cause)
