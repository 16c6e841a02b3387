/*
 * Hands the container the app settings provider by returning MbDataService's getInstance result
 * rather than constructing one, so neither scope nor parameters are read.
 */
package com.weldaza.fma.core.di

import dataservice.MbDataService as AppSettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x25: Function2<Scope, ParametersHolder, AppSettingsProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSettingsProvider {
        return AppSettingsProvider.getInstance()
    }
}
