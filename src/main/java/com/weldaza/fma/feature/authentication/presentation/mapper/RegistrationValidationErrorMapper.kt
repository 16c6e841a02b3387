/*
 * Turns a registration field error into the text shown to the user. Most cases load a string
 * resource. Password failures are handed to the password message mapper, and general errors pass
 * their own message through.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import account.FieldValidationError
import com.weldaza.reformfittrainingclub.R

fun FieldValidationError.getRegistrationValidationMessage(
    context: Context
): String {
    return when (this) {
        is FieldValidationError.PasswordValidationFailure -> {
            // Password failures therefore show either the shared requirements text or the result's
            // own message.
            result.getPasswordValidationMessage(
                context
            )
        }

        FieldValidationError.EmailMissing -> {
            context.getString(R.string.validation_email_missing)
        }

        FieldValidationError.EmailInvalid -> {
            context.getString(R.string.create_account_email_validation_error)
        }

        FieldValidationError.LastNameError -> {
            context.getString(R.string.requirement_last_name_missing)
        }

        FieldValidationError.FirstNameError -> {
            context.getString(R.string.requirement_first_name_missing)
        }

        FieldValidationError.CountryError -> {
            context.getString(R.string.requirement_country_missing)
        }

        // An invalid country shows the same missing-country text as an absent one.
        FieldValidationError.CountryInvalidError -> {
            context.getString(R.string.requirement_country_missing)
        }

        is FieldValidationError.GeneralValidationError -> {
            message
        }
    }
}
