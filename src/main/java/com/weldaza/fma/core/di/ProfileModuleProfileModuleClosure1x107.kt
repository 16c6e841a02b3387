/*
 * Creates the liability waiver signature view model from the selected-location interactor, the
 * GetLiabilityWaiver singleton and the StoreOrUploadPendingLiabilityWaiverSignature singleton from
 * its own closure, so every instance of this view model shares those interactors.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.LiabilityWaiverSignatureViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import com.weldaza.fma.feature.profile.domain.interactor.StoreOrUploadPendingLiabilityWaiverSignature
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x107 : (Scope, ParametersHolder) -> LiabilityWaiverSignatureViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiabilityWaiverSignatureViewModel =
        LiabilityWaiverSignatureViewModel(
            getSelectedLocation = scope.get<GetSelectedLocation>(),
            getLiabilityWaiver = scope.get<GetLiabilityWaiver>(),
            storeOrUploadPendingLiabilityWaiverSignature = scope.get<StoreOrUploadPendingLiabilityWaiverSignature>(),
        )
}
