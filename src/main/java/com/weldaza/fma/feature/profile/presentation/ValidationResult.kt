package com.weldaza.fma.feature.profile.presentation

/**
 * The result of validating a profile field: valid, or invalid with the errors found.
 */
sealed class ValidationResult {
    object Valid : ValidationResult()

    data class Invalid(val errors: List<ProfileEditorValidator.ProfileEditorAction>) : ValidationResult() {
        constructor(action: ProfileEditorValidator.ProfileEditorAction) : this(listOf(action))

        val action: ProfileEditorValidator.ProfileEditorAction get() = errors.first()
    }

    typealias ValidationSuccess = Valid

    typealias ValidationError = Invalid
}
