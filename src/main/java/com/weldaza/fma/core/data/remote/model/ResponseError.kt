package com.weldaza.fma.core.data.remote.model

/**
 * An error answer of the rest API (e.g. [errorCode] 622: sign-in outside the allowed window).
 */
data class ResponseError(val errorCode: Int = 0, val message: String? = null)
