/*
 * Koin factory that builds a BottomNavigationViewModel from two settings dependencies, each
 * resolved by type from the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x23 : Function2<Scope, ParametersHolder, BottomNavigationViewModel> {
    /**
     * Each call constructs a new instance, and this object keeps no state between calls.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomNavigationViewModel =
        BottomNavigationViewModel(
            getWapGlobalSettings = scope.get(),
            getGymSettings = scope.get()
        )
}
