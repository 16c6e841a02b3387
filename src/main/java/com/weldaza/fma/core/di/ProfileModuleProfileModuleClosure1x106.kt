/*
 * Creates the liability waiver view model with only the GetLiabilityWaiver singleton; the named
 * argument ties the dependency to its constructor parameter whatever that parameter's position.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.LiabilityWaiverViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetLiabilityWaiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x106 : (Scope, ParametersHolder) -> LiabilityWaiverViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LiabilityWaiverViewModel =
        LiabilityWaiverViewModel(
            getLiabilityWaiver = scope.get<GetLiabilityWaiver>()
        )
}
