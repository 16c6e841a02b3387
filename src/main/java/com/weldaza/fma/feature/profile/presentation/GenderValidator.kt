/*
 * Validates the chosen gender option in two modes. STRICT checks the value against the options
 * from GetGenderOptions, while LENIENT only checks that a value is present. Both modes use the
 * gender flag from the required-fields settings. In STRICT mode that flag is read before the
 * options are fetched. In LENIENT mode it is read only when the value is empty.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.GenderOptionEntity
import app.params.GetGenderOptionsParam

class GenderValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getGenderOptions: GetGenderOptions
) : ProfileFieldValidator<GenderOptionEntity?> {

    object MissingGender : ProfileEditorValidator.ValidationErrorMarker
    object InvalidGender : ProfileEditorValidator.ValidationErrorMarker

    override suspend fun validate(
        field: ValidatedValue<GenderOptionEntity?>,
        mode: ProfileFieldValidator.ValidationMode
    ): ValidationResult {
        return when (mode) {
            ProfileFieldValidator.ValidationMode.STRICT -> validateStrict(field)
            ProfileFieldValidator.ValidationMode.LENIENT -> validateLenient(field)
        }
    }

    private suspend fun validateStrict(
        field: ValidatedValue<GenderOptionEntity?>
    ): ValidationResult {
        // An optional gender passes STRICT mode without fetching the options.
        if (!isRequired()) return ValidationResult.ValidationSuccess
        val supportedGenders = getGenderOptions(GetGenderOptionsParam())
        return when {
            // With no options to compare against, any value passes, including a missing one.
            supportedGenders.isEmpty() -> ValidationResult.ValidationSuccess
            supportedGenders.contains(field.value) -> ValidationResult.ValidationSuccess
            // Presence is checked after membership, so a value that has a name but is not among
            // the options gives InvalidGender rather than MissingGender.
            isEmpty(field) -> ValidationResult.ValidationError(MissingGender)
            else -> ValidationResult.ValidationError(InvalidGender)
        }
    }

    private suspend fun validateLenient(
        field: ValidatedValue<GenderOptionEntity?>
    ): ValidationResult {
        return when {
            // Any non-blank name passes here, even one that STRICT mode would reject as not among
            // the options.
            hasValue(field) -> ValidationResult.ValidationSuccess
            isRequired() -> ValidationResult.ValidationError(MissingGender)
            else -> ValidationResult.ValidationSuccess
        }
    }

    private fun isEmpty(field: ValidatedValue<GenderOptionEntity?>): Boolean {
        return !hasValue(field)
    }

    private fun hasValue(field: ValidatedValue<GenderOptionEntity?>): Boolean {
        // A null option, a null name and a blank name such as " " all count as no value.
        return !field.value?.name.isNullOrBlank()
    }

    private suspend fun isRequired(): Boolean {
        return getRequiredSubscriberProfileFields().gender
    }
}
