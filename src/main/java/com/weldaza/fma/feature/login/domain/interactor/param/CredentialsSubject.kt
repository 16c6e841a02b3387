package com.weldaza.fma.feature.login.domain.interactor.param

/**
 * What a credentials check covers: one field or the whole sign-in form.
 */
enum class CredentialsSubject {
    USERNAME,
    PASSWORD,
    FORM
}
