/*
 * Carries the failed login checks; its message is the list's string form.
 */
package com.weldaza.fma.feature.login.domain.interactor.exception

import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError

class LoginValidationException(val validations: List<LoginValidationError>) : Exception(validations.toString())
