package com.weldaza.fma.feature.authentication.domain

/**
 * Why a password is not accepted.
 */
sealed class PasswordValidationResult {
    object EmptyPassword : PasswordValidationResult()
    object PasswordNoUppercase : PasswordValidationResult()
    object NoLowercase : PasswordValidationResult()
    object NoUppercase : PasswordValidationResult()
    object NoDigitOrSymbol : PasswordValidationResult()
    data class PasswordInvalid(val message: String) : PasswordValidationResult()

    // A password shorter than the minimum length
    typealias TooShort = PasswordNoUppercase
}
