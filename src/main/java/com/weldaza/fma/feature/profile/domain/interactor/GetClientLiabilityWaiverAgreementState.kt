/*
 * Reports whether the selected client profile has agreed to the liability waiver. It always reads
 * the profile from the live source and ignores the param.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.FetchSource
import app.model.AsyncFunction
import profile.ProfileState
import waiver.LiabilityWaiverParam
import com.weldaza.fma.feature.profile.domain.LiabilityWaiverAgreementState
import com.weldaza.fma.feature.profile.domain.toLiabilityWaiverAgreementState

class GetClientLiabilityWaiverAgreementState(
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
) : AsyncFunction<LiabilityWaiverParam?, LiabilityWaiverAgreementState> {

    override suspend operator fun invoke(
        param: LiabilityWaiverParam?,
    ): LiabilityWaiverAgreementState {
        // An Error state is rethrown to the caller. A Loading state is reported as not agreed (NO)
        // instead of waiting for data.
        return when (val profileState = getSelectedSubscriberClientProfile(FetchSource.LiveSource)) {
            is ProfileState.Available -> {
                profileState.profile.waiver.agreed.toLiabilityWaiverAgreementState()
            }

            is ProfileState.Error -> throw profileState.throwable
            ProfileState.Loading -> LiabilityWaiverAgreementState.NO
        }
    }
}
