/*
 * Gives Koin a GetLocationSelection whose only dependency is TooltipStorage, the same type
 * GetTooltipStatus receives.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationSelection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tooltip.TooltipStorage

internal object NavigationModuleNavigationModuleClosure1x12 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetLocationSelection> {
    /**
     * Because it is registered with single, one instance is built on the first request and then
     * reused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetLocationSelection = GetLocationSelection(
        p1.get(TooltipStorage::class, null, null)
    )
}
