/*
 * Gives Koin a GetTooltipStatus that combines the login status interactor with TooltipStorage.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetTooltipStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tooltip.TooltipStorage

internal object NavigationModuleNavigationModuleClosure1x11 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetTooltipStatus> {
    /**
     * The ParametersHolder p2 is never read, so parameters passed at injection have no effect on
     * the instance built here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetTooltipStatus = GetTooltipStatus(
        p1.get(GetUserLoginStatus::class, null, null),
        p1.get(TooltipStorage::class, null, null)
    )
}
