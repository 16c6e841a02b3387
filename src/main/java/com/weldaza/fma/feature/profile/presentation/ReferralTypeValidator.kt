/*
 * Checks a referral option in one of two modes chosen in validate. Lenient mode only checks that
 * the option has a non-blank name, while strict mode checks it against the list from
 * getReferralTypes. Both modes ask isRequired each time, which re-reads the required profile
 * fields on every call.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.ValidationResult as ValidationResult2
import com.weldaza.fma.feature.profile.domain.interactor.GetReferralTypes
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import app.model.ReferralOption

/** Validates referral type selection against the available referral types. */
class ReferralTypeValidator(
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
    private val getReferralTypes: GetReferralTypes,
) : ProfileFieldValidator<ReferralOption?> {

    override suspend fun validate(
        field: ValidatedValue<ReferralOption?>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult2 = when (mode) {
        ProfileFieldValidator.ValidationMode.STRICT -> validateStrict(field)
        ProfileFieldValidator.ValidationMode.LENIENT -> validateLenient(field)
    }

    private suspend fun validateLenient(field: ValidatedValue<ReferralOption?>): ValidationResult2 {
        // A name of only spaces counts as no value, the same as a null option.
        val hasValue = field.value?.name?.takeIf { it.isNotBlank() } != null
        return when {
            hasValue -> ValidationResult2.Valid
            isRequired() -> ValidationResult2.Invalid(RequiredReferralType)
            else -> ValidationResult2.Valid
        }
    }

    private suspend fun validateStrict(field: ValidatedValue<ReferralOption?>): ValidationResult2 {
        // Strict mode returns here when the field is optional, so the referral types are never
        // fetched.
        if (!isRequired()) {
            return ValidationResult2.Valid
        }

        val referralTypes = getReferralTypes()
        return when {
            // An empty list leaves nothing to choose from, so any value passes, even null.
            referralTypes.isEmpty() -> ValidationResult2.Valid
            // The option must equal an entry in the list, so a matching name alone is not enough.
            referralTypes.contains(field.value) ->
                ValidationResult2.Valid
            // A null or blank name is reported as required rather than unknown.
            isMissing(field) -> ValidationResult2.Invalid(RequiredReferralType)
            else -> ValidationResult2.Invalid(UnknownReferralType)
        }
    }

    private suspend fun isRequired(): Boolean {
        val requiredFields = getRequiredSubscriberProfileFields()
        return requiredFields.referredBy
    }

    private fun isMissing(field: ValidatedValue<ReferralOption?>): Boolean {
        val id = field.value?.name
        return id.isNullOrBlank()
    }

    object UnknownReferralType : ProfileEditorValidator.ProfileEditorAction
    object RequiredReferralType : ProfileEditorValidator.ProfileEditorAction
}
