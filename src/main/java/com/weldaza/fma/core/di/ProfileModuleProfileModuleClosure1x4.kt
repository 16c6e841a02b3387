/*
 * Builds a ProfileApiHandler from the same three inputs as the ProfileApiAdapter in
 * ProfileModuleProfileModuleClosure1x3: the AppSettingsProvider request queue, the connectApiKey
 * lookup, and the TokenCacheService qualified by userStorageKey.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.AppSettingsProvider
import profile.ProfileApiHandler

internal object ProfileModuleProfileModuleClosure1x4 : (Scope, ParametersHolder) -> ProfileApiHandler {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileApiHandler {
        // The qualifiers must match the ones used at registration, or Koin's get throws at
        // resolution time.
        return ProfileApiHandler(
            scope.get<AppSettingsProvider>().requestQueue,
            scope.get(connectApiKey),
            scope.get<TokenCacheService>(userStorageKey),
        )
    }
}
