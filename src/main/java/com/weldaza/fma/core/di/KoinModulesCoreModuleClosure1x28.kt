/*
 * Koin definition function for SiteSettingsProvider. provideSiteSettingsProvider receives an
 * endpoint provider and an app settings provider from the scope, plus the Android Application
 * rather than a plain Context.
 */
package com.weldaza.fma.core.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sitesettings.SiteSettingsProvider

internal object KoinModulesCoreModuleClosure1x28 : (Scope, ParametersHolder) -> SiteSettingsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SiteSettingsProvider =
        provideSiteSettingsProvider(
            endpointProvider = scope.get(),
            context = scope.androidApplication(),
            appSettingsProvider = scope.get()
        )
}
