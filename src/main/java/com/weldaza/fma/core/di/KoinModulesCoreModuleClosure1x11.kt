/*
 * Koin definition function for GetSiteSettings. It supplies the site settings repository,
 * selectedLocationSubscriberId and the credentials manager, each looked up in the scope by its
 * parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x11 : (Scope, ParametersHolder) -> GetSiteSettings {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSiteSettings =
        GetSiteSettings(
            siteSettingsRepo = scope.get(),
            selectedLocationSubscriberId = scope.get(),
            credentialsManager = scope.get()
        )
}
