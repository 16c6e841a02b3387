package com.weldaza.fma.feature.profile.presentation

/**
 * Combines two results: a valid result yields the other one, two invalid results
 * yield this result with the errors of both.
 */
fun ValidationResult.merge(other: ValidationResult): ValidationResult {
    return when (this) {
        is ValidationResult.Valid -> {
            other
        }

        is ValidationResult.Invalid -> {
            when (other) {
                ValidationResult.Valid -> {
                    this
                }
                is ValidationResult.Invalid -> {
                    // Keeps this result's other properties and appends the errors of other after
                    // its own. For example, [a] merged with [b, c] gives [a, b, c].
                    copy(errors = errors + other.errors)
                }
            }
        }
    }
}
