/*
 * Names the login form checks that can fail: a missing username or password.
 */
package com.weldaza.fma.feature.login.domain.interactor.result

enum class LoginValidationError {
    ERROR_USERNAME_PRESENCE,
    ERROR_PASSWORD_PRESENCE
}
