/*
 * Turns one invalid parameter reported by the server into a FieldValidationError. It matches the
 * field name exactly and, for some fields, searches the reason text for known phrases.
 */
package data.mapping

import com.weldaza.fma.core.data.remote.model.InvalidParameter
import account.FieldValidationError
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult

fun InvalidParameter.toValidationError(): FieldValidationError {
    // A null reason never counts as missing, and "required" anywhere in the reason marks the value
    // as absent.
    val isMissingValue = reason?.contains("required") == true
    return when (name) {
        "LastName" -> FieldValidationError.LastNameError
        "Email" -> {
            if (isMissingValue) {
                FieldValidationError.EmailMissing
            } else {
                FieldValidationError.EmailInvalid
            }
        }
        "CountryCode" -> {
            if (isMissingValue) {
                // A missing country becomes CountryInvalidError, and a country that is present but
                // rejected becomes CountryError.
                FieldValidationError.CountryInvalidError
            } else {
                FieldValidationError.CountryError
            }
        }
        "Password" -> {
            // The first matching branch wins. A reason that contains both "required" and "must be
            // at least" gives EmptyPassword, and "must be at least" alone gives
            // PasswordNoUppercase.
            when {
                isMissingValue -> FieldValidationError.PasswordValidationFailure(PasswordValidationResult.EmptyPassword)
                reason?.contains("numeric or special character") == true -> FieldValidationError.PasswordValidationFailure(PasswordValidationResult.NoDigitOrSymbol)
                reason?.contains("must be at least") == true -> FieldValidationError.PasswordValidationFailure(PasswordValidationResult.PasswordNoUppercase)
                reason?.contains("at least one lowercase") == true -> FieldValidationError.PasswordValidationFailure(PasswordValidationResult.NoLowercase)
                reason?.contains("least one uppercase") == true -> FieldValidationError.PasswordValidationFailure(PasswordValidationResult.NoUppercase)
                else -> FieldValidationError.PasswordValidationFailure(
                    PasswordValidationResult.PasswordInvalid(
                        reason ?: ""
                    )
                )
            }
        }
        "FirstName" -> FieldValidationError.FirstNameError
        else -> FieldValidationError.GeneralValidationError(reason ?: "")
    }
}
