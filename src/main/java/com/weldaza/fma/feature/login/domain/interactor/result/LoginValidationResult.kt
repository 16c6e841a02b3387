package com.weldaza.fma.feature.login.domain.interactor.result

/** The steps of a sign-in: the form passed validation, then the server accepted the credentials. */
enum class LoginValidationResult {
    /**
     * Declared in step order: validation comes before authorization.
     */
    VALIDATION_SUCCESS,
    AUTHORIZATION_SUCCESS
}
