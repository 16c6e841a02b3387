package com.weldaza.fma.feature.book.domain.interactor.error

import com.weldaza.fma.core.data.remote.model.ResponseError
import com.weldaza.fma.exception.ApplicationException

/** The server refused a check-in because the class is not in its sign-in window (error 622). */
class OutsideSignInWindowException(error: ResponseError, cause: Throwable) :
    ApplicationException(error.message, cause, error.errorCode.toString(), error.message)
