/*
 * Koin factory that builds a MoreViewModel, resolving all four of its constructor dependencies by
 * type from the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.MoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x22 : Function2<Scope, ParametersHolder, MoreViewModel> {
    /**
     * Each get() infers its type from the constructor parameter, and Koin throws if any of the
     * four is unbound.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MoreViewModel =
        MoreViewModel(
            getMoreTabItems = scope.get(),
            getMoreUserState = scope.get(),
            logoutUser = scope.get(),
            getLocationMode = scope.get()
        )
}
