package com.weldaza.fma.feature.profile.domain

enum class LiabilityWaiverAgreementState {
    YES,
    NO;

    fun isAgreed(): Boolean = this == YES
}

/** Whether a signed liability release means the waiver is agreed to */
fun Boolean.validate(): LiabilityWaiverAgreementState =
    if (this) LiabilityWaiverAgreementState.YES else LiabilityWaiverAgreementState.NO
