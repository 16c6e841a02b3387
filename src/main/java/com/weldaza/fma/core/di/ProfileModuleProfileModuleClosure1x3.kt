/*
 * Builds a ProfileApiAdapter from three inputs: the request queue held by AppSettingsProvider, a
 * value looked up under the connectApiKey qualifier, and a TokenCacheService looked up under
 * userStorageKey.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.AppSettingsProvider
import profile.ProfileApiAdapter

internal object ProfileModuleProfileModuleClosure1x3 : (Scope, ParametersHolder) -> ProfileApiAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileApiAdapter {
        // The second get has no explicit type, so Kotlin infers it from the matching constructor
        // parameter. ProfileModuleProfileModuleClosure1x4 wires ProfileApiHandler the same way.
        return ProfileApiAdapter(
            scope.get<AppSettingsProvider>().requestQueue,
            scope.get(connectApiKey),
            scope.get<TokenCacheService>(userStorageKey),
        )
    }
}
