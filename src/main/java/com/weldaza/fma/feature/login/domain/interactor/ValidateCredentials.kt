/*
 * Checks login credentials for blank fields and returns the errors found; an empty list means the
 * input is valid. invoke picks the check from the param's subject: username only, password only,
 * or the whole form. The form check joins the two single-field results.
 */
package com.weldaza.fma.feature.login.domain.interactor

import androidx.annotation.VisibleForTesting
import com.weldaza.fma.feature.login.domain.interactor.param.CredentialsSubject
import com.weldaza.fma.feature.login.domain.interactor.result.LoginValidationError
import app.model.Invokable
import app.param.CredentialsParam

class ValidateCredentials :
    Invokable<CredentialsParam, List<LoginValidationError>> {

    @Suppress("CyclomaticComplexMethod")
    override fun invoke(param: CredentialsParam?): List<LoginValidationError> {
        // A null param yields no errors rather than throwing, unlike the flow use cases beside
        // this one.
        if (param == null) return emptyList()
        return when (param.subject) {
            CredentialsSubject.USERNAME -> validateUsernameParam(param)

            CredentialsSubject.PASSWORD -> validatePasswordParam(param)

            CredentialsSubject.FORM -> validateForm(param)
        }
    }

    private fun validatePasswordValue(password: String): LoginValidationError? {
        // isBlank treats input made only of whitespace, such as three spaces, as missing, so that
        // input also gets the presence error.
        return if (password.isBlank()) {
            LoginValidationError.ERROR_PASSWORD_PRESENCE
        } else {
            null
        }
    }

    private fun validateUsernameValue(username: String): LoginValidationError? {
        return if (username.isBlank()) {
            LoginValidationError.ERROR_USERNAME_PRESENCE
        } else {
            null
        }
    }

    /**
     * The username error always comes first: a blank username and a blank password give
     * [ERROR_USERNAME_PRESENCE, ERROR_PASSWORD_PRESENCE].
     */
    @VisibleForTesting
    fun validateForm(param: CredentialsParam) =
        validateUsernameParam(param) + validatePasswordParam(param)

    @VisibleForTesting
    fun validatePasswordParam(param: CredentialsParam): List<LoginValidationError> {
        // listOfNotNull turns the optional error into a list with zero or one element.
        return listOfNotNull(validatePasswordValue(param.password))
    }

    @VisibleForTesting
    fun validateUsernameParam(param: CredentialsParam): List<LoginValidationError> {
        return listOfNotNull(validateUsernameValue(param.username))
    }
}
