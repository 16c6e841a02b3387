package com.weldaza.fma.core.data.remote.exception

import java.io.IOException

/**
 * The server could not be reached because there is no network connection.
 */
class NoNetworkException(cause: Throwable? = null) : IOException("No network connection", cause)
