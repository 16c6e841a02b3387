package com.weldaza.fma.core.data.remote.exception

import com.weldaza.fma.core.data.remote.model.ResponseError

/**
 * The service refused the request with a [ResponseError].
 */
class ServiceException(error: ResponseError, cause: Throwable?) : Exception(error.message, cause)
