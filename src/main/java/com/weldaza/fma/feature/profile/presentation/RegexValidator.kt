/*
 * Checks a profile string against a regular expression only when the injected selector marks the
 * field as required; otherwise any value passes. Blank values fail with NoAction, and non-matching
 * ones fail with RegexMismatchError.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import kotlin.text.Regex

class RegexValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val regex: Regex,
    private val isRequired: SubscriberProfileRequiredFieldsEntity.() -> Boolean,
) : ProfileFieldValidator<String?> {
    object RegexMismatchError : ProfileEditorValidator.ProfileEditorAction

    override suspend fun validate(
        field: ValidatedValue<String?>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult {
        // Required fields are fetched on every call rather than cached here.
        val requiredFields = getRequiredSubscriberProfileFields()
        return if (requiredFields.isRequired()) {
            if (field.value.isNullOrBlank()) {
                ValidationResult.ValidationError(ProfileEditorValidator.NoAction)
            } else if (regex.matches(field.value.orEmpty())) {
                ValidationResult.ValidationSuccess
            } else {
                ValidationResult.ValidationError(RegexMismatchError)
            }
        } else {
            ValidationResult.ValidationSuccess
        }
    }
}
