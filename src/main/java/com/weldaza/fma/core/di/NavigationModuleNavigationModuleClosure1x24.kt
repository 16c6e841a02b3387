/*
 * Koin factory for BottomNavigationState that calls its no-argument constructor, so nothing is
 * resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.BottomNavigationState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x24 : Function2<Scope, ParametersHolder, BottomNavigationState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomNavigationState =
        BottomNavigationState()
}
