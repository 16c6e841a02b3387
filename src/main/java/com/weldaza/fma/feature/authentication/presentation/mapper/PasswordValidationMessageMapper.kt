/*
 * Maps a password validation result to user-facing text. Every fixed failure case shares one
 * generic requirements string from resources, while PasswordInvalid carries its own message, which
 * is returned unchanged.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.reformfittrainingclub.R

fun PasswordValidationResult.getPasswordValidationMessage(context: Context): String {
    return when (this) {
        // The when has no else branch, so a new result case must get its own branch here or this
        // will not compile.
        PasswordValidationResult.NoUppercase -> context.getString(R.string.does_not_meet_requirements)
        PasswordValidationResult.NoLowercase -> context.getString(R.string.does_not_meet_requirements)
        PasswordValidationResult.NoDigitOrSymbol -> context.getString(R.string.does_not_meet_requirements)
        PasswordValidationResult.PasswordNoUppercase -> context.getString(R.string.does_not_meet_requirements)
        PasswordValidationResult.EmptyPassword -> context.getString(R.string.does_not_meet_requirements)
        is PasswordValidationResult.PasswordInvalid -> message
    }
}
