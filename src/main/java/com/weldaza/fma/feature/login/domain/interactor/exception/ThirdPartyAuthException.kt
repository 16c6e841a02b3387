/*
 * An exception for a failed third-party sign-in, with an optional cause.
 */
package com.weldaza.fma.feature.login.domain.interactor.exception

class ThirdPartyAuthException(message: String, cause: Throwable? = null) : Exception(message, cause)
