package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.presentation.ValidationResult as ValidationResult2
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator

/**
 * Validator for agreement to a liability waiver.
 *
 * Declining the waiver is rejected only when the waiver is both enabled and required; otherwise
 * the agreement value is not checked.
 */
class LiabilityWaiverValidator(
    private val getLiabilityWaiver: GetLiabilityWaiver,
) : ProfileFieldValidator<LiabilityWaiverAgreementState> {

    /**
     * The waiver is fetched on every call, and mode is not used, so strict and lenient validation
     * give the same result.
     */
    override suspend fun validate(
        field: ValidatedValue<LiabilityWaiverAgreementState>,
        mode: ProfileFieldValidator.ValidationMode,
    ): ValidationResult2 {
        val waiver = getLiabilityWaiver()
        // Only an explicit NO fails, and only when the waiver is both enabled and required; every
        // other state counts as agreed.
        val isAgreedToWaiver = if (waiver.enabled && waiver.required) {
            field.value != LiabilityWaiverAgreementState.NO
        } else {
            true
        }
        return if (isAgreedToWaiver) {
            ValidationResult2.Valid
        } else {
            ValidationResult2.Invalid(AgreementDeclinedError)
        }
    }

    object AgreementDeclinedError : ProfileEditorValidator.ProfileEditorAction
}
