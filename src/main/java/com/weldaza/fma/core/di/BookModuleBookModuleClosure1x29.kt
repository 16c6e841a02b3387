/*
 * Koin factory that builds GetSubscriberTabs from three dependencies, each resolved by its
 * parameter type; the ParametersHolder is ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x29 : (Scope, ParametersHolder) -> GetSubscriberTabs {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberTabs = GetSubscriberTabs(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
