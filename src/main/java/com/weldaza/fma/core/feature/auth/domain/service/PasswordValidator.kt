/*
 * Checks a password against five rules and lists each broken rule in a fixed order; an empty list
 * means the password passes.
 */
package com.weldaza.fma.core.feature.auth.domain.service

import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import java.util.regex.Pattern

class PasswordValidator {

    companion object

    /**
     * Pattern.matches must match the whole input, so each regex is wrapped in .*.
     */
    private fun doesNotMatch(input: String, regex: String) = !Pattern.matches(regex, input)

    fun validate(password: String): List<PasswordValidationResult> {
        // For "abcdefgH" only NoDigitOrSymbol is returned, while an empty password gets all five
        // results.
        return listOfNotNull(
            if (password.isBlank()) PasswordValidationResult.EmptyPassword else null,
            if (password.length < 8) PasswordValidationResult.TooShort else null,
            if (doesNotMatch(
                    password,
                    ".*[a-z]+.*"
                )
            ) PasswordValidationResult.NoLowercase else null,
            if (doesNotMatch(
                    password,
                    ".*[A-Z].*"
                )
            ) PasswordValidationResult.NoUppercase else null,
            if (doesNotMatch(
                    password,
                    ".*([0-9]|[\\W])+.*"
                )
            ) PasswordValidationResult.NoDigitOrSymbol else null,
        )
    }
}
