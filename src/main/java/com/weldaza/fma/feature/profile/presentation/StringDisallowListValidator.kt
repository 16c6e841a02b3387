/*
 * Rejects a required profile string when it equals an entry of a fixed disallow list. A blank
 * value fails with NoAction. Fields that the selector does not mark as required always pass,
 * whatever they hold.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class StringDisallowListValidator(
    private val disallowedStrings: List<String>,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val isRequired: SubscriberProfileRequiredFieldsEntity.() -> Boolean,
) : ProfileFieldValidator<String?> {
    /**
     * Error action that callers can tell apart from the NoAction result given for a blank value.
     */
    object DisallowedValueError : ProfileEditorValidator.ProfileEditorAction

    override suspend fun validate(
        field: ValidatedValue<String?>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult {
        val requiredFields = getRequiredSubscriberProfileFields()
        return if (requiredFields.isRequired()) {
            if (field.value.isNullOrBlank()) {
                ValidationResult.ValidationError(ProfileEditorValidator.NoAction)
            } else if (field.value in disallowedStrings) {
                ValidationResult.ValidationError(DisallowedValueError)
            } else {
                ValidationResult.ValidationSuccess
            }
        } else {
            // An optional field passes here even if its value is on the disallow list.
            ValidationResult.ValidationSuccess
        }
    }
}
