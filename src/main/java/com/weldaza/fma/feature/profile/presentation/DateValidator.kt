/*
 * Validates a profile date against a fixed range, but only when the injected isRequired predicate
 * marks the field as required in the subscriber's required-fields settings. A date that is not
 * required always passes, whatever its value.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.SubscriberProfileRequiredFieldsEntity
import java.time.LocalDate

class DateValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val minDate: LocalDate,
    private val maxDate: LocalDate,
    private val isRequired: (SubscriberProfileRequiredFieldsEntity) -> Boolean
) : ProfileFieldValidator<LocalDate> {
    override suspend fun validate(
        field: ValidatedValue<LocalDate>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult {
        val requiredFields = getRequiredSubscriberProfileFields()
        // The required-fields lookup runs before any range check, so an out-of-range date passes
        // while the field is optional.
        if (!isRequired(requiredFields)) return ValidationResult.ValidationSuccess
        return when {
            // LocalDate.MAX is tested first because it also lies after any maxDate and would
            // otherwise be reported as DateTooLate.
            field.value == LocalDate.MAX -> ValidationResult.ValidationError(
                ProfileEditorValidator.NoAction
            )

            // Both bounds are inclusive: with minDate 1900-01-01, that date passes and 1899-12-31
            // gives DateTooEarly.
            field.value.isBefore(minDate) -> ValidationResult.ValidationError(
                DateValidationError.DateTooEarly
            )

            field.value.isAfter(maxDate) -> ValidationResult.ValidationError(
                DateValidationError.DateTooLate
            )

            else -> ValidationResult.ValidationSuccess
        }
    }
}
