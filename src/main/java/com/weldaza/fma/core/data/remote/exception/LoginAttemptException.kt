package com.weldaza.fma.core.data.remote.exception

import app.model.LoginState

/**
 * The server refused a login attempt; [loginState] tells why.
 */
class LoginAttemptException(val loginState: LoginState, cause: Throwable?) : Exception(loginState.toString(), cause)
