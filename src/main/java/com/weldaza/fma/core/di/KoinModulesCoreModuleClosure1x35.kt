/*
 * Koin definition function binding TooltipStorage to TooltipStorageImpl. Its tooltip preferences
 * are resolved with the tooltipsPreferencesKey qualifier, so the named definition is used rather
 * than a match by type alone.
 */
package com.weldaza.fma.core.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tooltip.TooltipStorage
import tooltipsimpl.TooltipStorageImpl

internal object KoinModulesCoreModuleClosure1x35 : (Scope, ParametersHolder) -> TooltipStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TooltipStorage =
        with(TooltipStorageImpl) {
            TooltipStorageImpl(
                tooltipsPreferences = scope.get(tooltipsPreferencesKey)
            )
        }
}
