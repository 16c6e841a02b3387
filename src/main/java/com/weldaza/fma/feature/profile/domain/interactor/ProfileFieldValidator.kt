/*
 * Declares an asynchronous validator for profile field values with strict or lenient modes, and
 * the nested default ignores both field and mode and returns Valid.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import com.weldaza.fma.feature.profile.presentation.ValidationResult as ValidationResult2

interface ProfileFieldValidator<T> {
    /**
     * No code here reads the mode, so implementations decide what each means.
     */
    enum class ValidationMode {
        STRICT,

        LENIENT
    }

    suspend fun validate(field: ValidatedValue<T>, mode: ValidationMode): ValidationResult2

    class DefaultProfileFieldValidator<T> : ProfileFieldValidator<T> {
        override suspend fun validate(field: ValidatedValue<T>, mode: ValidationMode): ValidationResult2 {
            // return valid by default
            return ValidationResult2.Valid
        }
    }
}
