/*
 * Checks only that a field is filled in: a required field fails with NoAction when its value is
 * null, empty or whitespace-only. Whether the field is required comes from the selector applied to
 * the freshly fetched required-fields entity.
 */
package com.weldaza.fma.feature.profile.presentation

import app.model.SubscriberProfileRequiredFieldsEntity
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

class StringPresenceValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val isRequired: SubscriberProfileRequiredFieldsEntity.() -> Boolean,
) : ProfileFieldValidator<String?> {

    override suspend fun validate(
        field: ValidatedValue<String?>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult {
        val requiredFields = getRequiredSubscriberProfileFields()
        return if (requiredFields.isRequired()) {
            // isNullOrBlank treats "   " the same as null, so spaces alone never satisfy a
            // required field.
            if (field.value.isNullOrBlank()) {
                ValidationResult.ValidationError(ProfileEditorValidator.NoAction)
            } else {
                ValidationResult.ValidationSuccess
            }
        } else {
            // A field that is not required passes even when it is empty.
            ValidationResult.ValidationSuccess
        }
    }
}
