/*
 * Each rejected sign-up field is a singleton case except two. A password failure carries its
 * PasswordValidationResult and a general error carries a free-text message, so only these two
 * compare by value.
 */
package account

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

/**
 * A field of the sign-up form that the server rejected.
 */
sealed class FieldValidationError {
    object FirstNameError : FieldValidationError()
    object LastNameError : FieldValidationError()
    object EmailMissing : FieldValidationError()
    object EmailInvalid : FieldValidationError()
    object CountryError : FieldValidationError()
    object CountryInvalidError : FieldValidationError()
    data class PasswordValidationFailure(val result: PasswordValidationResult) : FieldValidationError()
    data class GeneralValidationError(val message: String) : FieldValidationError()
}
