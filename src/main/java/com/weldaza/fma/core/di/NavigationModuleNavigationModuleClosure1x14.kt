/*
 * Gives Koin a TabItemsProvider, which needs no dependencies.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tabs.TabItemsProvider

internal object NavigationModuleNavigationModuleClosure1x14 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TabItemsProvider> {
    /**
     * It is registered as single, so GetMoreTabItems receives this one shared instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): TabItemsProvider = TabItemsProvider()
}
