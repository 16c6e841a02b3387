package com.weldaza.fma.exception

/** An error the app shows to the user; [errorCode] and [userMessage] come from the server's answer when there is one. */
open class ApplicationException @JvmOverloads constructor(
    message: String?,
    cause: Throwable? = null,
    val errorCode: String? = null,
    val userMessage: String? = message,
) : Exception(message, cause)
